/*
 * Fetches a build number from the configured update_url on a background task and, if it is greater
 * than the running build, tells operators as they join.
 */
package org.lorlevio.reportanvil.utils;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.lorlevio.reportanvil.ReportAnvil;

public class Updater implements Listener {
    /**
     * The background task writes this and onJoin reads it, hence volatile.
     */
    private volatile boolean newer;

    public Updater(String build, JavaPlugin plugin){
        String address = Config.c.getString("update_url");
        if(address == null || address.isEmpty()) return;
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                // A fetched 1900000000 against build 1500000000 sets newer; a parse or network
                // failure leaves it false.
                newer = Long.parseLong(IOUtils.toString(new URL(address), StandardCharsets.UTF_8).trim()) > Long.parseLong(build);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        if(newer && e.getPlayer().isOp()) ReportAnvil.chat.sendPlayer("&aA newer version of ReportAnvil is out!", e.getPlayer());
    }
}
