// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private static JavaPlugin loaded;

    protected JavaPlugin() {
        loaded = this;
    }

    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        // Returns the last constructed plugin, whatever the class.
        return loaded;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Bukkit getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return getServer().commands.get(name);
    }
}
