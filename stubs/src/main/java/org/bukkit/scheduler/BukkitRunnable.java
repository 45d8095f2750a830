// Stand-in for the Bukkit server (no registry here serves it): only what BetterAC and the stand-in server call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /** Runs this task on the server's tick that comes delay ticks from now, unless it is cancelled first. */
    public void runTaskLater(Plugin plugin, long delay) {
        plugin.getServer().runTaskLater(() -> {
            if (!cancelled) {
                run();
            }
        }, delay);
    }

    /** Runs this task delay ticks from now and then every period ticks, until it is cancelled. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        plugin.getServer().runTaskLater(() -> {
            if (!cancelled) {
                run();
                runTaskTimer(plugin, period, period);
            }
        }, delay);
    }

    public void cancel() {
        cancelled = true;
    }
}
