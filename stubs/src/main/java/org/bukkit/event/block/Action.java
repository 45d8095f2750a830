// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, LEFT_CLICK_BLOCK
}
