// spaciouslib replacement.
package org.lorlevio.spaciouslib.inventory.anvil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.lorlevio.spaciouslib.inventory.InventoryManager;

public class Anvil extends InventoryManager {
    private final Player player;

    public Anvil(Player player, AnvilHandler handler) {
        super("Repairing", 3);
        this.player = player;
        set(AnvilSlot.OUTPUT.ordinal(), null, (clicker, stack, clickType, slot, action, inventory) -> {
            if (stack != null) handler.handle(clicker, stack.displayName, stack, AnvilSlot.OUTPUT);
        });
    }

    public Anvil setItem(AnvilSlot slot, ItemStack item) {
        set(slot.ordinal(), item, null);
        return this;
    }

    public void open() {
        open(player);
    }
}
