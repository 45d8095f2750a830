// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.function.Supplier;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.plugin.PluginManager;

/**
 * Starts the stand-in server in the working folder with the plugin jar that the first argument names, then
 * plays the typed lines of standard input, one action a line (see the README), until the input ends, when it
 * disables the plugin.
 */
public class Console {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(server, line);
        }
        server.disable();
    }

    /** Plays one typed line; one that can't be read or that fails gets a line saying so. */
    public static void run(Server server, String line) {
        try {
            if (!line.isBlank() && !play(server, line.trim().split("\\s+"))) {
                server.out.println("cannot read: " + line);
            }
        } catch (RuntimeException | InterruptedException e) {
            server.out.println("failed: " + line + ": " + e.getMessage());
        }
    }

    private static boolean play(Server server, String[] w) throws InterruptedException {
        Supplier<Player> player = () -> server.getPlayer(w[1]);
        PluginManager events = server.getPluginManager();
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 ? at(server.createWorld(w[2]), w, 3) : null);
            case "quit" -> server.quit(player.get(), null);
            case "op" -> player.get().setOp(true);
            case "perm" -> player.get().addPermission(w[2]);
            case "creative" -> player.get().setGameMode(GameMode.CREATIVE);
            case "survival" -> player.get().setGameMode(GameMode.SURVIVAL);
            case "fly" -> player.get().setFlying(w[2].equals("on"));
            case "sprint" -> player.get().setSprinting(w[2].equals("on"));
            case "move" -> server.move(player.get(), at(player.get().getLocation().getWorld(), w, 2));
            case "velocity" -> events.callEvent(new PlayerVelocityEvent(player.get()));
            case "hit" -> {
                Entity target = server.players.containsKey(w[2]) ? server.getPlayer(w[2]) : new Entity(w[2], player.get().getLocation());
                boolean cancelled = events.callEvent(new EntityDamageByEntityEvent(player.get(), target)).isCancelled();
                server.out.println(w[1] + " hits " + w[2] + ": " + (cancelled ? "cancelled" : "went through"));
            }
            case "click" -> events.callEvent(w[2].equals("air")
                    ? new PlayerInteractEvent(player.get(), Action.LEFT_CLICK_AIR, null)
                    : new PlayerInteractEvent(player.get(), Action.LEFT_CLICK_BLOCK, at(player.get().getLocation().getWorld(), w, 2).getBlock()));
            case "rightclick" -> events.callEvent(new PlayerInteractEntityEvent(player.get(),
                    w.length > 3 ? new Entity(w[2], at(player.get().getLocation().getWorld(), w, 3)) : server.getPlayer(w[2])));
            case "cmd" -> server.command(w[1].equals("console") ? message -> server.out.println("console gets: " + message) : player.get(),
                    String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
            case "tick" -> server.tick(Integer.parseInt(w[1]));
            case "wait" -> Thread.sleep(Long.parseLong(w[1]));
            case "shown" -> server.out.println(w[1] + " is shown " + player.get().getFakeBlocks());
            default -> {
                return false;
            }
        }
        return true;
    }

    private static Location at(World world, String[] w, int first) {
        return new Location(world, Double.parseDouble(w[first]), Double.parseDouble(w[first + 1]), Double.parseDouble(w[first + 2]));
    }
}
