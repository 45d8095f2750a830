/*
 * Replies to whoever ran the command with a bold red tag and, in gray, the player list text from
 * the shared PlayerManager instance.
 */
package me.lava.betterac.cmds;

import me.lava.betterac.PlayerManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class recentcheaters implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Relies on PlayerManager.i, which BetterAC.onEnable sets before this executor is
        // registered.
        sender.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "[BAC] " + ChatColor.GRAY + PlayerManager.i.getPlayerList());
        // Returning true tells Bukkit the command succeeded, so the usage message is never shown,
        // whatever arguments were given.
        return true;
    }
}
