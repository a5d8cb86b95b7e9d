// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.CompletableFuture;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    public final List<CompletableFuture<Void>> tasks = new ArrayList<>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        tasks.add(CompletableFuture.runAsync(task));
    }

    public void cancelTasks(JavaPlugin plugin) {
        // Cancels every task, ignoring which plugin owns it.
        tasks.forEach(task -> task.cancel(true));
        tasks.clear();
    }
}
