/*
 * Shows decoy diamond ore to players near a fixed grid of locations. The grid is built once, and
 * each move either sends fake ore for grid points or resends their real blocks. The changes go
 * only to that player's client, and the world's blocks stay as they are. Switched off by antiXray
 * false or betterac.bypass.
 */
package me.lava.betterac.events.prevent;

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

public class AntiXray implements Listener {

    /**
     * Holds (2 × xrayRadius + 1)² points, e.g. 25 for radius 2, and is not rebuilt when the config
     * changes.
     */
    private final List<Location> oreLocations;
    private boolean xrayBool;
    private int xrayRadius;

    public AntiXray() {
        FileConfiguration config = BetterAC.instance.getConfig();
        xrayBool = config.getBoolean("antiXray");
        xrayRadius = config.getInt("xrayRadius");
        oreLocations = generateOreLocations();
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (xrayBool) {
            Player player = event.getPlayer();
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            Location playerLocation = player.getLocation();
            if (isNearOreLocations(playerLocation)) {
                spawnOres(player);
            } else {
                removeOres(player);
            }
        }
    }

    // Shows fake diamond ore to the player, except right next to them
    private void spawnOres(Player player) {
        for (Location location : oreLocations) {
            // Grid points within 2 blocks of the player keep their real look.
            if (!isWithinRange(location, player.getLocation(), 2)) {
                player.sendBlockChange(location, Material.DIAMOND_ORE.createBlockData());
            }
        }
    }

    private void removeOres(Player player) {
        for (Location location : oreLocations) {
            // Runs on every move away from the grid, resending all points even if they are already
            // restored.
            player.sendBlockChange(location, location.getBlock().getBlockData());
        }
    }

    private boolean isNearOreLocations(Location location) {
        // Within 10 blocks of any generated location in the same world the decoys are shown;
        // otherwise the real blocks are restored.
        double threshold = 10.0;
        for (Location oreLocation : oreLocations) {
            // The world check comes first because Location.distance throws when the worlds differ.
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
        int startY = 5;
        // Radius 0 gives only (0, 5, 0); a negative radius gives an empty grid, so no one is ever
        // near it.
        for (int x = -xrayRadius; x <= xrayRadius; x++) {
            for (int z = -xrayRadius; z <= xrayRadius; z++) {
                Location location = new Location(Bukkit.getWorld("world"), x, startY, z);
                locations.add(location);
            }
        }
        return locations;
    }
}
