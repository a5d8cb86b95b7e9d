// Bukkit API stand-in.
package org.bukkit.command;

public interface CommandExecutor {
    /**
     * Bukkit declares this parameter as Command.
     */
    boolean onCommand(CommandSender sender, PluginCommand command, String label, String[] args);
}
