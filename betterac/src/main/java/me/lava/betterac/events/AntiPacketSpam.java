package me.lava.betterac.events;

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
 * Counts PlayerVelocityEvent per player and kicks once the count reaches packetLimit. The count is
 * reset every second, so it counts the events of one second.
 */
public class AntiPacketSpam implements Listener {
    private final Map<Player, Integer> packetCounts;
    private boolean packetBool;
    private int packetLimit;
    private Map<Player, BukkitRunnable> kickTasks;

    public AntiPacketSpam() {
        FileConfiguration config = BetterAC.instance.getConfig();
        packetBool = config.getBoolean("antiPacketSpam");
        packetLimit = config.getInt("packetLimit");
        packetCounts = new HashMap<>();
        kickTasks = new HashMap<>(); // Initialize the kick tasks map
        // Sets every count back to 0 each second (20 ticks).
        new BukkitRunnable() {
            @Override
            public void run() {
                packetCounts.replaceAll((player, count) -> 0);
            }
        }.runTaskTimer(BetterAC.instance, 20L, 20L);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (packetBool == true) {
            Player player = event.getPlayer();
            // Check Perms
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            // Starts the count at join. A player missing from the map still starts from 0 through
            // getOrDefault.
            packetCounts.put(player, 0);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (packetBool == true) {
            Player player = event.getPlayer();
            // Check Perms
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            packetCounts.remove(player);
            // Clears the count and any pending kick so the maps drop this Player.
            cancelKickTask(player);
        }
    }

    @EventHandler
    public void onPlayerVelocity(PlayerVelocityEvent event) {
        if (packetBool == true) {
            Player player = event.getPlayer();
            // Check Perms
            if (player.hasPermission("betterac.bypass")) {
                return;
            }
            // count is the value before this event, so with packetLimit 3 the fourth event
            // triggers the kick.
            int count = packetCounts.getOrDefault(player, 0);
            packetCounts.put(player, count + 1);

            if (count >= packetLimit) {
                // Kick the player for packet spamming
                BetterAC.instance.alertStaff(player.getName() + " is spamming packets.");
                // Every further event before the kick runs alerts again and replaces the pending
                // task.
                kickPlayerAfterDelay(player, "Packet spamming");
            }
        }
    }

    private void kickPlayerAfterDelay(Player player, String kickReason) {
        // Cancel the existing kick task if present
        cancelKickTask(player);

        // Schedule a new kick task to kick the player after a delay
        BukkitRunnable kickTask = new BukkitRunnable() {
            @Override
            public void run() {
                player.kickPlayer(kickReason);
            }
        };
        // Runs one tick later instead of kicking inside the event handler.
        kickTask.runTaskLater(BetterAC.instance, 1L); // Adjust the delay as needed

        // Store the kick task in the map for later cancellation if needed
        kickTasks.put(player, kickTask);
    }

    /**
     * Removes and cancels any pending kick, and does nothing when none is stored.
     */
    private void cancelKickTask(Player player) {
        BukkitRunnable kickTask = kickTasks.remove(player);
        if (kickTask != null) {
            kickTask.cancel();
        }
    }
}
