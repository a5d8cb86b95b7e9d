// spaciouslib replacement.
package org.lorlevio.spaciouslib.utils;

import org.bukkit.Bukkit;

public class GameVersion {
    public static boolean is1_9Above() {
        return Integer.parseInt(Bukkit.getServer().bukkitVersion.split("[.-]")[1]) >= 9;
    }
}
