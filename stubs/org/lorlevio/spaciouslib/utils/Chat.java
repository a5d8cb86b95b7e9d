// spaciouslib replacement.
package org.lorlevio.spaciouslib.utils;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat {
    private final String prefix;

    public Chat(String prefix) {
        this.prefix = prefix;
    }

    public void sendSender(String text, CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + text));
    }

    public void sendSender(String text) {
        sendSender(text, Bukkit.getServer().console);
    }

    public void sendPlayer(String text, Player player) {
        sendSender(text, player);
    }
}
