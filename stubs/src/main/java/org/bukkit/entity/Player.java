// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;

/** An online player, played from the stand-in server's typed lines. */
public class Player extends Entity implements CommandSender {
    private final Server server;
    private final Set<String> permissions = new HashSet<>();
    /** What this player's client is shown in place of the world's blocks. */
    private final Map<Block, BlockData> shown = new HashMap<>();
    private boolean op, flying, sprinting;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(Server server, String name, Location location) {
        super(name, location);
        this.server = server;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println(getName() + " gets: " + message);
    }

    /** Puts the player at a copy of to, so the server can tell a teleport from the move's own end. */
    public void teleport(Location to) {
        location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
    }

    public Location getEyeLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
    }

    public void sendBlockChange(Location location, BlockData data) {
        shown.put(location.getBlock(), data);
    }

    /** How many blocks this player's client is shown unlike the world, by material. */
    public Map<Material, Long> getFakeBlocks() {
        return shown.entrySet().stream().filter(e -> e.getValue().material() != e.getKey().getType())
                .collect(Collectors.groupingBy(e -> e.getValue().material(), TreeMap::new, Collectors.counting()));
    }

    public void kickPlayer(String reason) {
        server.quit(this, reason);
    }
}
