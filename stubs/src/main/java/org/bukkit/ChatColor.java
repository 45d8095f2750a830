// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    RED('c'), BOLD('l'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
