// Bukkit API stand-in.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public boolean hasPermission(String permission) {
        // Grants all, even permissions defaulting to false.
        return true;
    }
}
