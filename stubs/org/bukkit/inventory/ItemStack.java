// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
    public final Material type;
    public String displayName;
    public List<String> lore = new ArrayList<>();
    public final Map<Enchantment, Integer> enchantments = new HashMap<>();
    public final Set<ItemFlag> flags = new HashSet<>();

    public ItemStack(Material type, int amount) {
        // The amount is dropped; Bukkit's ItemStack keeps it.
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + displayName + (lore.isEmpty() ? "" : " | " + String.join(" | ", lore));
    }
}
