/*
 * Move listener that limits how far a player moves per event. More than 0.6 blocks across X and Z,
 * or more than 0.8 up, alerts staff, passes the player to PlayerManager.i.addPlayer and teleports
 * them back to the origin. Skipped when antiSpeed is false, with betterac.bypass, in creative or
 * while flying.
 */
package me.lava.betterac.events.movement;

import me.lava.betterac.BetterAC;
import me.lava.betterac.PlayerManager;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiSpeedHack implements Listener {

    private boolean speedBool;

    public AntiSpeedHack() {
        FileConfiguration config = BetterAC.instance.getConfig();
        speedBool = config.getBoolean("antiSpeed");
    }

    private final double MAX_SPEED = 0.6;
    private final double MAX_VERTICAL_SPEED = 0.8;
    private final double FALL_THRESHOLD = -0.8;

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (speedBool) {
          Player player = event.getPlayer();
          if (player.hasPermission("betterac.bypass")) {
            return;
          }
            if (player.getGameMode() == GameMode.CREATIVE || player.isFlying()) {
                return;
            }
            double verticalSpeed = event.getTo().getY() - event.getFrom().getY();
            // A drop of more than 0.8 in one move skips both speed checks, so fast falls are never
            // flagged.
            if (verticalSpeed < FALL_THRESHOLD) {
                return;
            }
            // E.g. 0.5 on X and 0.4 on Z gives about 0.64, above MAX_SPEED.
            double horizontalSpeed = Math.sqrt(Math.pow(event.getTo().getX() - event.getFrom().getX(), 2) + Math.pow(event.getTo().getZ() - event.getFrom().getZ(), 2));
            if (horizontalSpeed > MAX_SPEED || verticalSpeed > MAX_VERTICAL_SPEED) {
                BetterAC.instance.alertStaff(player.getName() + " is using teleport/speed hack.");
                PlayerManager.i.addPlayer(player);
                player.teleport(event.getFrom());
            }
        }
    }
}
