// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, STONE, DIAMOND_ORE;

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
