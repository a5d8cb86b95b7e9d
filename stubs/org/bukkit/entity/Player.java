// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final boolean op;
    private final Set<String> permissions;
    public Inventory open;

    public Player(String name, boolean op, Set<String> permissions) {
        super(name);
        this.op = op;
        this.permissions = permissions;
    }

    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also grants operators any undeclared permission; this checks the set only.
        return permissions.contains(permission);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Prints the sound; other arguments are ignored.
        sendMessage("sound " + sound);
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        sendMessage("opens " + inventory.title());
        for (int slot = 0; slot < inventory.contents().length; slot++) {
            if (inventory.contents()[slot] != null) System.out.println(slot + " " + ChatColor.stripColor(inventory.contents()[slot].toString()));
        }
    }

    public void closeInventory() {
        if (open != null) sendMessage("closes " + open.title());
        open = null;
    }
}
