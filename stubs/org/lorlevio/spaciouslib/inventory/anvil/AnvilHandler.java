// spaciouslib replacement.
package org.lorlevio.spaciouslib.inventory.anvil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface AnvilHandler {
    void handle(Player player, String value, ItemStack stack, AnvilSlot slot);
}
