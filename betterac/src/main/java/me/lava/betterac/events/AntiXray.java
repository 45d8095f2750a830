package me.lava.betterac.events;

import java.util.ArrayList;
import java.util.List;

import me.lava.betterac.BetterAC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Shows fake diamond ore at a fixed grid of locations to players near it and sends the real blocks
 * back when they leave. Changes go only to that player's client through sendBlockChange.
 */
public class AntiXray implements Listener {

    private final List<Location> oreLocations;
    private boolean xrayBool;
    private int xrayRadius;

    public AntiXray() {
        FileConfiguration config = BetterAC.instance.getConfig();
        xrayBool = config.getBoolean("antiXray");
        xrayRadius = config.getInt("xrayRadius");
        // Built once and needs xrayRadius set first. A radius r gives (2r+1)^2 locations, so 10
        // gives 441.
        oreLocations = generateOreLocations();

    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (xrayBool == true) {
            Player player = event.getPlayer();
            // Check Perms
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            // Check if the player's current location is near the ore locations
            Location playerLocation = player.getLocation();
            if (isNearOreLocations(playerLocation)) {
                // Every move near the grid resends the whole grid, and every move elsewhere
                // resends the real blocks.
                spawnOres(player);
            } else {
                removeOres(player);
            }
        }
    }

    private void spawnOres(Player player) {
        for (Location location : oreLocations) {
            // Check if the player's location is not too close to the ore location
            if (!isWithinRange(location, player.getLocation(), 2)) {
                player.sendBlockChange(location, Material.DIAMOND_ORE.createBlockData());
                // You can customize the ore type based on your requirements
            }
        }

    }



    private void removeOres(Player player) {
        for (Location location : oreLocations) {
            // Sends the server's real block, which replaces the fake ore on the client.
            player.sendBlockChange(location, location.getBlock().getBlockData());
        }
    }



    /**
     * True when any grid location in the same world lies within 10 blocks. This runs on every
     * move, so its cost grows with the grid size.
     */
    private boolean isNearOreLocations(Location location) {
        double threshold = 10.0; // Set the distance from the ore to trigger the spawn

        for (Location oreLocation : oreLocations) {
            // Distances can only be measured within the same world
            if (oreLocation.getWorld() == location.getWorld() && oreLocation.distance(location) <= threshold) {
                return true;
            }
        }

        return false;
    }

    private boolean isWithinRange(Location loc1, Location loc2, double range) {
        return loc1.distance(loc2) <= range;
    }

    private List<Location> generateOreLocations() {
        List<Location> locations = new ArrayList<>();
        int startY = 5;          // Adjust the starting Y level as needed

        // Iterate over a range of X,Z coordinates using nested loops
        for (int x = -xrayRadius; x <= xrayRadius; x++) {
            for (int z = -xrayRadius; z <= xrayRadius; z++) {
                // Every location sits at Y 5 in the world named "world", one block apart on X and
                // Z around 0,0.
                Location location = new Location(Bukkit.getWorld("world"), x, startY, z);
                locations.add(location);
            }
        }

        return locations;
    }

}
