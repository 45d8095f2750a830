/*
 * Plugin entry point: on enable it writes the default config if needed, publishes itself in the
 * static instance, reads the alert switch and reach limit, then registers the check listeners and
 * the recentcheaters command. The listeners call back through instance to read their config and to
 * send staff alerts, while addPlayer and getPlayerList keep a shared list of players.
 */
package me.lava.betterac;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.lava.betterac.cmds.recentcheaters;
import me.lava.betterac.events.checks.AntiPacketSpam;
import me.lava.betterac.events.checks.ReachCheck;
import me.lava.betterac.events.movement.AntiFlyHack;
import me.lava.betterac.events.movement.AntiSpeedHack;
import me.lava.betterac.events.AntiXray;
import me.lava.betterac.events.AntiKillAura;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class BetterAC extends JavaPlugin {

    public static BetterAC instance;
    private boolean alertsAllowed;
    private List<Player> playerList;
    private Double maxReachDistance;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Set before register(), because the listener constructors read their settings through
        // BetterAC.instance.getConfig().
        instance = this;
        // Sets PlayerManager.i used by the checks and commands
        new PlayerManager();
        playerList = new ArrayList<>();
        alertsAllowed = getConfig().getBoolean("alertStaff");
        // Read before register() since ReachCheck gets the limit once in its constructor; later
        // config reloads don't change it.
        maxReachDistance = getConfig().getDouble("maxReachDistance");
        register();
        commands();
    }

    private void register() {
        // Movement Checks
        getServer().getPluginManager().registerEvents(new AntiSpeedHack(), this);
        getServer().getPluginManager().registerEvents(new AntiFlyHack(), this);
        // Packet Spam
        getServer().getPluginManager().registerEvents(new AntiPacketSpam(), this);
        // Xray
        getServer().getPluginManager().registerEvents(new AntiXray(), this);
        // Combat Checks
        getServer().getPluginManager().registerEvents(new AntiKillAura(), this);
        getServer().getPluginManager().registerEvents(new ReachCheck(maxReachDistance), this);
    }

    private void commands() {
        getCommand("recentcheaters").setExecutor(new recentcheaters());
    }

    /**
     * There is no duplicate check, so adding the same player twice lists the name twice.
     */
    public void addPlayer(Player player) {
        playerList.add(player);
    }

    public String getPlayerList() {
        if (playerList.isEmpty()) {
            return "No players on the list";
        }
        // Joins names in insertion order, e.g. a list holding Alex then Steve gives "Alex, Steve".
        return playerList.stream()
                .map(Player::getName)
                .collect(Collectors.joining(", "));
    }

    public void alertStaff(String msg) {
        if (alertsAllowed) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Only sent when alertStaff is true in config; ops get it even without
                // betterac.staff.
                if (player.hasPermission("betterac.staff") || player.isOp()) {
                    player.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "[BAC] " + ChatColor.GRAY + msg);
                }
            }
        }
    }

    @Override
    public void onDisable() {}
}
