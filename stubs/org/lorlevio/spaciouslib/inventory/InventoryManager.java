// spaciouslib replacement.
package org.lorlevio.spaciouslib.inventory;

import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryManager implements Listener {
    private final Inventory inventory;
    private final Map<Integer, ClickableItemHandler> handlers = new HashMap<>();

    public InventoryManager(String title, int size) {
        inventory = new Inventory(ChatColor.translateAlternateColorCodes('&', title), new ItemStack[size]);
    }

    public void set(int slot, ItemStack item, ClickableItemHandler handler) {
        inventory.contents()[slot] = item;
        handlers.put(slot, handler);
    }

    public void open(Player player) {
        Bukkit.getServer().getPluginManager().registerEvents(this, JavaPlugin.getProvidingPlugin(getClass()));
        player.openInventory(inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        ClickableItemHandler handler = handlers.get(event.getSlot());
        if (event.getInventory() == inventory && handler != null) handler.run(event.getWhoClicked(), inventory.contents()[event.getSlot()], ClickType.LEFT, event.getSlot(), InventoryAction.PICKUP_ALL, inventory);
    }
}
