package me.lava.betterac;

import me.lava.betterac.cmds.recentcheaters;
import me.lava.betterac.events.AntiFlyHack;
import me.lava.betterac.events.AntiKillAura;
import me.lava.betterac.events.AntiPacketSpam;
import me.lava.betterac.events.AntiSpeedHack;
import me.lava.betterac.events.AntiXray;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The checks read their settings from this plugin's config in their
 * constructors, so they must be created after onEnable has loaded it.
 */
public final class BetterAC extends JavaPlugin {

    public static BetterAC instance;
    private boolean alertsAllowed;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Set before register(), because every check's constructor calls
        // BetterAC.instance.getConfig().
        instance = this;
        // Sets PlayerManager.i used by the checks and commands
        new PlayerManager();
        // Read once at enable, so a change to alertStaff in the config only applies after the
        // plugin is enabled again.
        alertsAllowed = getConfig().getBoolean("alertStaff");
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
    }

    private void commands() {
        getCommand("recentcheaters").setExecutor(new recentcheaters());
    }

    /**
     * Sends msg to every online player with betterac.staff or op, and does nothing when alertStaff
     * is false.
     */
    public void alertStaff(String msg) {
        if (alertsAllowed) {
            // Alert via message
            Bukkit.getOnlinePlayers().forEach(player -> {
                if (player.hasPermission("betterac.staff") || player.isOp()) {
                    player.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "[BAC] " + ChatColor.GRAY + msg);
                }
            });
        }
    }

    @Override
    public void onDisable() {

    }
}
