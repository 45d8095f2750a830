// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final String name;
    protected Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }
}
