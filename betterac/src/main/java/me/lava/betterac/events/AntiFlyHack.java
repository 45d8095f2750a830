package me.lava.betterac.events;

import me.lava.betterac.BetterAC;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Flags upward moves that rise more than the allowance from calculateExpectedY plus 0.5 blocks,
 * then snaps the player back to where the move started.
 */
public class AntiFlyHack implements Listener {

    private boolean flyhackBool;

    public AntiFlyHack() {
        FileConfiguration config = BetterAC.instance.getConfig();
        flyhackBool = config.getBoolean("antiFly");
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Check Perms
        if (player.hasPermission("betterac.bypass")) {
            return;
        }
        // Check if its enabled
        if (flyhackBool == true) {
            // Check if player in creative
            if (player.getGameMode() == GameMode.CREATIVE) {
                return;
            }
            // Fly check
            Location to = event.getTo();
            // Only the rise is compared, so downward and horizontal moves never trigger this
            // check.
            Location from = event.getFrom();
            // Calculate the expected Y position based on the player's movement
            double expectedY = calculateExpectedY(player, from);
            // Get the player's Y position after the movement
            double actualY = to.getY();
            // Calculate the allowed threshold for vertical movement
            double threshold = 0.5; // Adjust this threshold as per your requirements
            // Compare the expected Y position with the actual Y position
            if (actualY - expectedY > threshold) {
                // Player is likely using a flight hack
                // Cancel the movement by sending the player back to the previous position
                BetterAC.instance.alertStaff(player.getName() + " is using a flight hack.");
                // Pointing the destination at from undoes the move within the event itself.
                event.setTo(from); // Cancel the movement
            }
        }
    }

    /**
     * Returns from's Y plus an allowance of 0 when flying, 0.3 when sprinting and 0.2 otherwise.
     * With the 0.5 threshold, a walker at Y 64.0 is flagged above 64.7 and a sprinter above 64.8.
     */
    private double calculateExpectedY(Player player, Location from) {
        // Calculate the expected Y position based on the player's movement and flight status
        // - Flying players get no extra allowance
        // - Sprinting players get a slightly higher allowance than walking players
        double expectedY = from.getY();
        if (player.isFlying()) {
            expectedY += 0; // No extra Y allowance for flying players
        } else if (player.isSprinting()) {
            expectedY += 0.3; // Allow slightly higher Y position for sprinting players
        } else {
            expectedY += 0.2; // Default Y position for walking players
        }
        return expectedY;
    }


}
