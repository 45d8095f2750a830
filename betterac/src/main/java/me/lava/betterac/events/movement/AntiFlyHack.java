/*
 * Move listener that compares how far a player rises against an expected height from
 * calculateExpectedY. Rising more than 0.5 above it alerts staff, passes the player to
 * PlayerManager.i.addPlayer and sends the move back to its origin. Skipped when antiFly is false,
 * with betterac.bypass or in creative mode.
 */
package me.lava.betterac.events.movement;

import me.lava.betterac.BetterAC;
import me.lava.betterac.PlayerManager;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiFlyHack implements Listener {

    private boolean flyhackBool;

    public AntiFlyHack() {
        FileConfiguration config = BetterAC.instance.getConfig();
        flyhackBool = config.getBoolean("antiFly");
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (player.hasPermission("betterac.bypass")) {
            return;
        }
        if (flyhackBool) {
            if (player.getGameMode() == GameMode.CREATIVE) {
                return;
            }

            Location to = event.getTo();
            Location from = event.getFrom();
            double expectedY = calculateExpectedY(player, from);
            double actualY = to.getY();

            // Walking from Y 64.0 expects 64.2, so a move to a Y above 64.7 is flagged; a downward
            // move never is.
            if ((actualY - expectedY) > 0.5) {
                BetterAC.instance.alertStaff(player.getName() + " is using a flight hack.");
                PlayerManager.i.addPlayer(player);
                event.setTo(from);
            }
        }
    }

    private double calculateExpectedY(Player player, Location from) {
        // Flying is checked first, so a flying sprinter gets no extra allowance.
        if (player.isFlying()) {
            return from.getY();
        } else if (player.isSprinting()) {
            return from.getY() + 0.3;
        } else {
            return from.getY() + 0.2;
        }
    }
}
