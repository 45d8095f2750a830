package me.lava.betterac.events;

import me.lava.betterac.BetterAC;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Flags a single move that covers more than MAX_SPEED horizontally or rises more than
 * MAX_VERTICAL_SPEED, then teleports the player back to where the move started.
 */
public class AntiSpeedHack implements Listener {
    private boolean speedBool;

    public AntiSpeedHack() {
        FileConfiguration config = BetterAC.instance.getConfig();
        speedBool = config.getBoolean("antiSpeed");
    }

    private final double MAX_SPEED = 0.6; // Set your desired maximum speed threshold here
    private final double MAX_VERTICAL_SPEED = 0.8; // Set your desired maximum vertical speed threshold here
    /**
     * A move that drops more than 0.8 blocks skips both checks, including the horizontal one.
     */
    private final double FALL_THRESHOLD = -0.8; // Set your desired fall threshold here

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (speedBool == true) {
            Player player = event.getPlayer();
            // Check Perms
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            // Check if the player is in creative mode or flying
            if (player.getGameMode() == GameMode.CREATIVE || player.isFlying()) {
                // Creative and flying players are never checked.
                return; // Exempt the player from the speed check
            }

            // Calculate the vertical speed using the Y-axis difference
            double verticalSpeed = event.getTo().getY() - event.getFrom().getY();

            // Check if the vertical speed is below the fall threshold
            if (verticalSpeed < FALL_THRESHOLD) {
                // Don't do anything if the player is falling below the threshold
                return;
            }

            // Calculate the horizontal speed using the X and Z axis difference
            double horizontalSpeed = Math.sqrt(
                    Math.pow(event.getTo().getX() - event.getFrom().getX(), 2) +
                            Math.pow(event.getTo().getZ() - event.getFrom().getZ(), 2)
            );

            // Check if the horizontal speed exceeds the maximum speed threshold
            // or the vertical speed exceeds the maximum vertical speed threshold
            if (horizontalSpeed > MAX_SPEED || verticalSpeed > MAX_VERTICAL_SPEED) {
                // For example, dx 0.5 and dz 0.4 give about 0.64, which is above MAX_SPEED 0.6 and
                // triggers. The event itself is not cancelled.
                BetterAC.instance.alertStaff(player.getName() + " is using teleport/speed hack.");
                // Send the player back to where the movement started
                player.teleport(event.getFrom());
            }
        }
    }
}
