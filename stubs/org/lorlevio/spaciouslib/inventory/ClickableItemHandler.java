// spaciouslib replacement.
package org.lorlevio.spaciouslib.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;

public interface ClickableItemHandler {
    void run(Player player, ItemStack stack, ClickType clickType, int slot, InventoryAction action, Inventory inventory);
}
