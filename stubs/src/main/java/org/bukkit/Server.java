// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: loads one plugin from its plugin.yml, holds the worlds and the online players, fires
 * their events at the registered handlers and runs scheduled tasks tick by tick. It prints to out what the
 * players are sent and where they stand.
 */
public class Server {
    public final PrintStream out;
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Each pending task with the tick it is due on. */
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File folder;
    private JavaPlugin plugin;
    private long tick;

    /** A server in folder, with the world named "world". */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        createWorld("world");
        Bukkit.server = this;
    }

    /** Loads the plugin in file, a jar or a folder of classes, from its plugin.yml, and enables it. */
    public void load(File file) throws IOException, ReflectiveOperationException {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(name -> commands.put(name.toString(), new PluginCommand()));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Brings a player online at the location, or at 0 64 0 in "world" when it is null. */
    public Player join(String name, Location at) {
        Player player = new Player(this, name, at == null ? new Location(getWorld("world"), 0, 64, 0) : at);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        out.println(name + " stands at " + player.getLocation());
        return player;
    }

    /** Takes an online player offline, kicked for the reason unless it is null. */
    public void quit(Player player, String reason) {
        if (players.remove(player.getName(), player)) {
            out.println(player.getName() + (reason == null ? " quits" : " is kicked: " + reason));
            pluginManager.callEvent(new PlayerQuitEvent(player));
        }
    }

    /** Fires the move while the player still stands at its start, then puts them at its end unless a handler teleported them. */
    public void move(Player player, Location to) {
        Location from = player.getLocation();
        PlayerMoveEvent event = pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
        if (player.getLocation() == from) {
            player.teleport(event.getTo());
        }
        out.println(player.getName() + " stands at " + player.getLocation());
    }

    /** Hands a typed command, such as "/recentcheaters", to the executor of the command that plugin.yml declares. */
    public void command(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.add(Map.entry(tick + delay, task));
    }

    /** Runs count ticks, each running the tasks due on it. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick++;
            for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() <= tick) {
                    tasks.remove(task);
                    task.getValue().run();
                }
            }
        }
    }
}
