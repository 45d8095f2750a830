/*
 * Flags player-versus-player hits that come sooner after a player's last recorded attack than the
 * configured threshold. Each hit checks both attacker and victim, and a flagged player without
 * bypass is added to PlayerManager.i, reported to staff and has the hit cancelled. Only the
 * attacker's time is recorded afterwards, and settings are read once at construction.
 */
package me.lava.betterac.events;

import java.util.HashMap;
import java.util.Map;

import me.lava.betterac.BetterAC;
import me.lava.betterac.PlayerManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class AntiKillAura implements Listener {
    /**
     * Holds each player's last recorded attack time from currentTimeMillis; entries are never
     * removed here.
     */
    private final Map<Player, Long> lastAttackTimes = new HashMap<>();
    private final int autoClickerThreshold;
    private final boolean Killaurabool;

    public AntiKillAura() {
        FileConfiguration config = BetterAC.instance.getConfig();
        autoClickerThreshold = config.getInt("autoClickerThreshold");
        Killaurabool = config.getBoolean("antiKillAura");
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Check if its enabled
        if (Killaurabool == true) {
            // Only player vs player hits
            if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
                Player attacker = (Player) event.getDamager();
                Player victim = (Player) event.getEntity();
                // Killaura or auto
                if (isKillAura(attacker)) {
                    // Check perms
                    if (attacker.hasPermission("betterac.bypass")) {
                        // Returning here also skips the victim check and the timestamp update, so
                        // a bypass attacker keeps its previous time.
                        return;
                    }
                    PlayerManager.i.addPlayer(attacker);
                    // Killaura detected for attacker
                    BetterAC.instance.alertStaff(attacker.getName() + " is using a autoclicker/killaura hack.");
                    event.setCancelled(true);
                }
                if (isKillAura(victim)) {
                    // Check perms
                    if (victim.hasPermission("betterac.bypass")) {
                        return;
                    }
                    PlayerManager.i.addPlayer(victim);
                    // Killaura detected for victim
                    BetterAC.instance.alertStaff(victim.getName() + " is using a autoclicker/killaura hack.");
                    event.setCancelled(true);
                }

                // Stored after the checks so this hit is compared with the previous one; a
                // cancelled hit still updates the time.
                lastAttackTimes.put(attacker, System.currentTimeMillis());
            }
        }
    }

    private boolean isKillAura(Player player) {
        // Check if the player has attacked within the configured threshold (milliseconds)
        Long lastAttackTime = lastAttackTimes.get(player);
        if (lastAttackTime != null) {
            long currentTime = System.currentTimeMillis();
            long timeSinceLastAttack = currentTime - lastAttackTime;
            // With a threshold of 200, a hit 150 ms after the last gives true and 250 ms gives
            // false; a player with no entry is never flagged.
            if (timeSinceLastAttack < autoClickerThreshold) {
                return true;
            }
        }
        return false;
    }

}
