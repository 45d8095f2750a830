/*
 * Guards against bursts of velocity events per player, with the antiPacketSpam switch and
 * packetLimit fixed at construction. The velocity handler bumps a count in packetCounts and the
 * repeating timer zeroes it. Crossing the limit alerts staff and hands off to
 * kickPlayerAfterDelay, which keeps one pending task per player in kickTasks. Quitting drops both
 * entries. Players with betterac.bypass are ignored by all three handlers.
 */
package me.lava.betterac.events.checks;

import java.util.HashMap;
import java.util.Map;

import me.lava.betterac.BetterAC;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Counts PlayerVelocityEvent occurrences per player and schedules a kick once the count reaches
 * packetLimit. The count is reset on join and every second, so it counts the events of one second.
 */
public class AntiPacketSpam implements Listener {

    private boolean packetBool;
    private int packetLimit;

    private final Map<Player, Integer> packetCounts;
    /**
     * Holds at most one pending kick per player; a new schedule cancels and replaces the old one.
     */
    private Map<Player, BukkitRunnable> kickTasks;

    public AntiPacketSpam() {
        FileConfiguration config = BetterAC.instance.getConfig();
        packetBool = config.getBoolean("antiPacketSpam");
        packetLimit = config.getInt("packetLimit");
        packetCounts = new HashMap<>();
        kickTasks = new HashMap<>();
        // Sets every count back to 0 each second (20 ticks).
        new BukkitRunnable() {
            @Override
            public void run() {
                // replaceAll keeps every key, so tracked players stay in the map at 0 rather than
                // being removed; the timer runs even when the check is off.
                packetCounts.replaceAll((player, count) -> 0);
            }
        }.runTaskTimer(BetterAC.instance, 20L, 20L);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (packetBool) {
            Player player = event.getPlayer();
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            packetCounts.put(player, 0);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (packetBool) {
            Player player = event.getPlayer();
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            packetCounts.remove(player);
            cancelKickTask(player);
        }
    }

    @EventHandler
    public void onPlayerVelocity(PlayerVelocityEvent event) {
        if (packetBool) {
            Player player = event.getPlayer();
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            // The check uses the count from before this event, so with packetLimit 3 the first
            // three events in a second pass (counts 0, 1, 2) and the fourth triggers; every
            // further event that second alerts and reschedules again.
            int count = packetCounts.getOrDefault(player, 0);
            packetCounts.put(player, count + 1);
            if (count >= packetLimit) {
                BetterAC.instance.alertStaff(player.getName() + " is spamming packets.");
                kickPlayerAfterDelay(player, "Packet spamming");
            }
        }
    }

    private void kickPlayerAfterDelay(Player player, String kickReason) {
        cancelKickTask(player);
        BukkitRunnable kickTask = new BukkitRunnable() {
            @Override
            public void run() {
                player.kickPlayer(kickReason);
            }
        };
        // The kick runs one tick later, outside this event handler.
        kickTask.runTaskLater(BetterAC.instance, 1L);
        kickTasks.put(player, kickTask);
    }

    private void cancelKickTask(Player player) {
        BukkitRunnable kickTask = kickTasks.remove(player);
        if (kickTask != null) {
            kickTask.cancel();
        }
    }
}
