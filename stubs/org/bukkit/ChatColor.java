// Bukkit API stand-in.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char code, String text) {
        return text.replaceAll(code + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public static String stripColor(String text) {
        // Strips § plus any character; Bukkit strips only valid codes.
        return text.replaceAll("\u00a7.", "");
    }
}
