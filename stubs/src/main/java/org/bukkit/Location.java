// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * When both worlds are null this stub still returns a distance, unlike Bukkit, which throws
     * when either world is null.
     */
    public double distance(Location other) {
        if (other.world != world) {
            throw new IllegalArgumentException("Distances can only be measured within the same world");
        }
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }

    public Block getBlock() {
        return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
