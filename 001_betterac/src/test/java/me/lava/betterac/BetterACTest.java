package me.lava.betterac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Console;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin as the stand-in server loads it from plugin.yml, on lines typed as at the start
 * command, and reads what the server prints.
 */
class BetterACTest {
    private static final String ALERT = "\u00a7c\u00a7l[BAC] \u00a77";

    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /** Starts the server with the plugin built in target/classes. */
    private void start() throws Exception {
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
    }

    /** Plays the lines and returns what they printed. */
    private String play(String... lines) {
        for (String line : lines) {
            Console.run(server, line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    @Test
    void enablingWritesConfigAndRecentCheatersListsNone() throws Exception {
        start();
        assertTrue(new File(folder, "plugins/BetterAC/config.yml").isFile());
        assertEquals("Steve stands at world 0.0 64.0 0.0\nSteve gets: " + ALERT + "No players on the list\n",
                play("join Steve", "cmd Steve /recentcheaters"));
    }
}
