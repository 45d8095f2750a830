package me.lava.betterac.events.checks;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Kicks the player immediately, with no staff alert and no bypass permission check.
 */
public class ReachCheck implements Listener {

    private double maxReachDistance;


    /**
     * With a value of 0.0 from a missing config key, any nonzero distance kicks.
     */
    public ReachCheck(double maxReachDistance) {
        this.maxReachDistance = maxReachDistance;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Check if the player is performing a left-click action
        if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
            Player player = event.getPlayer();

            // Clicking air has no block to measure against
            if (event.getClickedBlock() == null) {
                return;
            }

            // Get the distance from the player's eye location to the nearest point of the clicked
            // block, which spans one block up from its location on each axis
            Location eye = player.getEyeLocation();
            Location block = event.getClickedBlock().getLocation();
            double dx = Math.max(0, Math.max(block.getX() - eye.getX(), eye.getX() - block.getX() - 1));
            double dy = Math.max(0, Math.max(block.getY() - eye.getY(), eye.getY() - block.getY() - 1));
            double dz = Math.max(0, Math.max(block.getZ() - eye.getZ(), eye.getZ() - block.getZ() - 1));
            double reachDistance = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // Check if the reach distance exceeds the maximum allowed distance
            if (reachDistance > maxReachDistance && event.getClickedBlock() != null) {
                player.kickPlayer("[BAC] Reach detected. Reach distance: " + reachDistance);
            }
        }
    }

    /**
     * Raised for right-clicks on entities, so left-click attacks are not measured here.
     */
    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();

        // Get the distance from the player's eye location to the clicked entity
        double reachDistance = player.getEyeLocation().distance(event.getRightClicked().getLocation());

        // Check if the reach distance exceeds the maximum allowed distance
        if (reachDistance > maxReachDistance) {
            player.kickPlayer("[BAC] Reach detected. Reach distance: " + reachDistance);
        }
    }


}
