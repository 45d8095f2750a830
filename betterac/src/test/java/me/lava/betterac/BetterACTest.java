/*
 * Drives the plugin end to end by feeding Console.run lines to a Server rooted in a temporary
 * folder, with everything the server prints captured in one buffer. Each test calls start to load
 * the plugin from target/classes, writing config.yml first only if lines are given, and then calls
 * play to run lines and take their printed text. Because play clears the buffer after reading,
 * each assertion sees only the output of its own lines. Alerts are matched against ALERT, the
 * prefix that BetterAC.alertStaff puts before every message.
 */
package me.lava.betterac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin as the stand-in server loads it from plugin.yml, on lines typed as at the start
 * command, and reads what the server prints.
 */
class BetterACTest {
    /**
     * ChatColor renders RED, BOLD and GRAY as the section sign followed by c, l and 7, so this is
     * exactly the text alertStaff builds before msg.
     */
    private static final String ALERT = "\u00a7c\u00a7l[BAC] \u00a77";

    /**
     * JUnit gives each test a new empty folder, so every start begins with no config unless one is
     * written.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /** Starts the server with the plugin built in target/classes, and with the config lines if given. */
    private void start(String... config) throws Exception {
        if (config.length > 0) {
            new File(folder, "plugins/BetterAC").mkdirs();
            Files.write(new File(folder, "plugins/BetterAC/config.yml").toPath(), List.of(config));
        }
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        // target/classes must already hold the compiled plugin and its plugin.yml, so the tests
        // need a build first.
        server.load(new File("target/classes"));
    }

    /** Plays the lines and returns what they printed. */
    private String play(String... lines) {
        for (String line : lines) {
            Console.run(server, line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        // Clearing after the read means the next play call returns only what its own lines print.
        output.reset();
        return printed;
    }

    @Test
    void recentCheatersListsNoneThenEachFlaggedPlayerInOrder() throws Exception {
        start();
        assertTrue(new File(folder, "plugins/BetterAC/config.yml").isFile());
        assertEquals("Steve stands at world 0.0 64.0 0.0\nSteve gets: " + ALERT + "No players on the list\n",
                play("join Steve", "cmd Steve /recentcheaters"));
        // The checks shown below are expected to flag Steve on his second quick hit, Alex on the
        // two-block step and Bob on the 0.75 rise, and addPlayer keeps them in that order.
        play("join Alex", "join Bob", "hit Steve Alex", "hit Steve Alex", "move Alex 2 64 0", "move Bob 0 64.75 0");
        assertEquals("console gets: " + ALERT + "Steve, Alex, Bob\n", play("cmd console /recentcheaters"));
    }

    @Test
    void speedHackIsAlertedAndSentBackUnlessExempt() throws Exception {
        start();
        play("join Staff", "perm Staff betterac.staff", "join Steve");
        // A step of sqrt(0.5² + 0.4²), about 0.64 blocks, is expected to alert staff and put Steve
        // back at his start.
        assertEquals("Staff gets: " + ALERT + "Steve is using teleport/speed hack.\nSteve stands at world 0.0 64.0 0.0\n",
                play("move Steve 0.5 64 0.4"));
        assertTrue(play("move Steve 0 64.9 0").startsWith("Staff gets: " + ALERT + "Steve is using teleport/speed hack.\n"));
        // Each of these four two-block steps is expected to stand with no alert.
        assertEquals("Steve stands at world 2.0 64.0 0.0\nSteve stands at world 4.0 64.0 0.0\n"
                + "Steve stands at world 6.0 63.0 0.0\nSteve stands at world 8.0 63.0 0.0\n",
                play("creative Steve", "move Steve 2 64 0", "survival Steve", "fly Steve on", "move Steve 4 64 0",
                        "fly Steve off", "move Steve 6 63 0", "perm Steve betterac.bypass", "move Steve 8 63 0"));
    }

    @Test
    void flyHackBeyondTheAllowanceIsAlertedAndUndone() throws Exception {
        start();
        play("join Staff", "op Staff", "join Steve");
        String alert = "Staff gets: " + ALERT + "Steve is using a flight hack.\n";
        assertEquals(alert + "Steve stands at world 0.0 64.0 0.0\n", play("move Steve 0 64.75 0"));
        // The same 0.75 rise that alerted just before is expected to pass while sprinting.
        assertEquals("Steve stands at world 0.0 64.75 0.0\n", play("sprint Steve on", "move Steve 0 64.75 0"));
        assertEquals(alert + "Steve stands at world 0.0 64.75 0.0\n",
                play("sprint Steve off", "fly Steve on", "move Steve 0 65.35 0"));
    }

    @Test
    void velocitySpamPastTheLimitInOneSecondIsAlertedAndKickedATickLater() throws Exception {
        start();
        play("join Staff", "op Staff", "join Steve");
        // The expectations fit a packetLimit of 20. The tick runs the one-second reset, so each
        // half holds 20 events, and the 20th event sees a count of 19. The extra event below is
        // the 21st since the reset, sees 20 and triggers.
        List<String> twoSeconds = new ArrayList<>(Collections.nCopies(20, "velocity Steve"));
        twoSeconds.add("tick 20");
        twoSeconds.addAll(Collections.nCopies(20, "velocity Steve"));
        assertEquals("", play(twoSeconds.toArray(String[]::new)));
        assertEquals("Staff gets: " + ALERT + "Steve is spamming packets.\n", play("velocity Steve"));
        // The kick was scheduled with a one-tick delay, so it runs only when this tick passes.
        assertEquals("Steve is kicked: Packet spamming\n", play("tick 1"));
    }

    @Test
    void xrayShowsDecoyOreNearTheGridAndRealBlocksAway() throws Exception {
        start();
        play("join Steve world 0 6 0", "creative Steve");
        // 441 locations, less the 9 within 2 blocks of the player.
        assertEquals("Steve stands at world 0.0 6.0 1.0\nSteve is shown {DIAMOND_ORE=432}\n",
                play("move Steve 0 6 1", "shown Steve"));
        // At y 40 every grid point at y 5 is at least 35 blocks away, beyond the 10-block
        // threshold, so removeOres sends the real blocks and nothing fake is left.
        assertTrue(play("move Steve 0 40 0", "move Steve 0 41 0", "shown Steve").endsWith("Steve is shown {}\n"));
        // No grid point is in world_nether, so the same-world test skips them all before distance
        // is called, and nothing is shown.
        assertEquals("Alex stands at world_nether 0.0 6.0 0.0\nAlex stands at world_nether 0.0 6.0 0.5\nAlex is shown {}\n",
                play("join Alex world_nether 0 6 0", "move Alex 0 6 0.5", "shown Alex"));
    }

    @Test
    void killAuraCancelsAndAlertsAHitSoonerThanTheThreshold() throws Exception {
        start();
        play("join Staff", "op Staff", "join Steve", "join Alex");
        assertEquals("Steve hits Alex: went through\nStaff gets: " + ALERT + "Steve is using a autoclicker/killaura hack.\n"
                + "Steve hits Alex: cancelled\n", play("hit Steve Alex", "hit Steve Alex"));
        // After 150 ms the hit is expected to go through, so the threshold lies below that gap.
        assertEquals("Steve hits Alex: went through\n", play("wait 150", "hit Steve Alex"));
    }

    @Test
    void reachBeyondTheMaximumKicks() throws Exception {
        start();
        play("join Steve", "join Alex world 1 64 0");
        // The block at -6 63 0 has its nearest face 5.26 from the eyes, though its corner is 6.55 away.
        assertEquals("", play("click Steve 3 64 0", "click Steve -6 63 0", "click Steve air", "rightclick Steve Alex"));
        assertTrue(play("click Steve 10 64 0").startsWith("Steve is kicked: [BAC] Reach detected. Reach distance: 10.01"));
        // Steve joins again after the kick and right-clicks a cow 9 blocks away along z, which is
        // expected to kick him with a reach of 9.14.
        assertTrue(play("join Steve", "rightclick Steve Cow 0 64 9").contains("Steve is kicked: [BAC] Reach detected. Reach distance: 9.14"));
    }

    @Test
    void alertsReachOnlyOpsAndStaffAndNoneWhenOff() throws Exception {
        start();
        play("join Op", "op Op", "join Staff", "perm Staff betterac.staff", "join Plain", "join Steve");
        String alert = ALERT + "Steve is using teleport/speed hack.\n";
        // Plain has neither op nor betterac.staff and gets nothing.
        assertEquals("Op gets: " + alert + "Staff gets: " + alert + "Steve stands at world 0.0 64.0 0.0\n",
                play("move Steve 2 64 0"));
        // A second start with alertStaff false, where antiSpeed true keeps the speed check on, so
        // the move is still sent back but nobody is alerted.
        start("alertStaff: false", "antiSpeed: true");
        play("join Op", "op Op", "join Steve");
        assertEquals("Steve stands at world 0.0 64.0 0.0\n", play("move Steve 2 64 0"));
    }
}
