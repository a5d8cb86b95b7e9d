/*
 * Loads config.yml and messages.yml from plugins/ReportAnvil into the static fields c and m, which
 * stay null until reloadConfigs runs.
 */
package org.lorlevio.reportanvil.utils;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
    public static YamlConfiguration c;
    public static YamlConfiguration m;

    public static void reloadConfigs(){
        c = YamlConfiguration.loadConfiguration(new File("plugins/ReportAnvil/config.yml"));
        m = YamlConfiguration.loadConfiguration(new File("plugins/ReportAnvil/messages.yml"));
    }
}
