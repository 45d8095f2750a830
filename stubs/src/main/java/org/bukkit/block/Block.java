// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** A block of a world. Every world is flat: stone below y 64, air from there up. */
public record Block(World world, int x, int y, int z) {
    public Material getType() {
        return y < 64 ? Material.STONE : Material.AIR;
    }

    public BlockData getBlockData() {
        return getType().createBlockData();
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
