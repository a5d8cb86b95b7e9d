// spaciouslib replacement.
package org.lorlevio.spaciouslib.inventory;

import java.util.List;

import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.*;

public class ItemManager {
    private final ItemStack item;

    public ItemManager(String name, Material material, int amount) {
        item = new ItemStack(material, amount);
        item.displayName = ChatColor.translateAlternateColorCodes('&', name);
    }

    public ItemManager addEnchant(Enchantment enchantment, int level) {
        item.enchantments.put(enchantment, level);
        return this;
    }

    public ItemManager addFlag(ItemFlag flag) {
        item.flags.add(flag);
        return this;
    }

    public ItemManager addLore(String lore) {
        item.lore.add(ChatColor.translateAlternateColorCodes('&', lore));
        return this;
    }

    public ItemManager setLores(List<String> lores) {
        item.lore.clear();
        lores.forEach(this::addLore);
        return this;
    }

    public ItemStack getItem() {
        return item;
    }
}
