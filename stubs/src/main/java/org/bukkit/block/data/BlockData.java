// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material material) {
}
