// Bukkit API and server stand-in, with the console host that runs it: the start (see README).
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static Bukkit server;

    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final CommandSender console = new CommandSender("console");
    public final String bukkitVersion = "1.20.4-R0.1-SNAPSHOT";
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private Map<String, Map<String, Object>> permissions;

    public static Bukkit getServer() {
        return server;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Bukkit server = Bukkit.server = new Bukkit();
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> server.commands.put(name, new PluginCommand()));
        server.permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                // Waits for every async task submitted so far before each line; Bukkit runs async
                // tasks alongside the main thread without waiting.
                server.scheduler.tasks.forEach(CompletableFuture::join);
                server.run(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        if (words[0].equals("join")) {
            Set<String> granted = new HashSet<>(List.of(words).subList(2, words.length));
            permissions.forEach((name, permission) -> {
                // Applies only the defaults true and op; Bukkit also grants not op permissions to
                // non-operators.
                if (permission.get("default").equals(true) || granted.contains("op") && permission.get("default").equals("op")) granted.add(name);
            });
            players.put(words[1], new Player(words[1], granted.contains("op"), granted));
            pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
            return;
        }
        int at = line.startsWith("/") ? 0 : 1;
        String label = words[at].replaceFirst("^/", "");
        if (words[at].startsWith("/") && commands.containsKey(label)) {
            commands.get(label).execute(at == 0 ? console : player, label, Arrays.copyOfRange(words, at + 1, words.length));
        } else if (words[at].equals("type")) {
            ItemStack left = player.open.contents()[0];
            ItemStack result = player.open.contents()[2] = new ItemStack(left.type, 1);
            result.displayName = line.split(" ", 3)[2];
            result.lore = left.lore;
        } else if (words[at].equals("click")) {
            pluginManager.callEvent(new InventoryClickEvent(player, player.open, Integer.parseInt(words[2])));
        }
    }
}
