// spaciouslib replacement.
package org.lorlevio.spaciouslib.command;

import java.util.*;

import org.bukkit.ChatColor;
import org.bukkit.command.*;
import org.bukkit.plugin.java.JavaPlugin;

public record CommandBuilder(String name, CommandRunnable runnable, List<SubCommandBuilder> getSubCommands) implements CommandExecutor {
    public CommandBuilder(String name, SubCommandBuilder subCommand) {
        this(name, null, new ArrayList<>(List.of(subCommand)));
    }

    public CommandBuilder(String name, CommandRunnable runnable) {
        this(name, runnable, new ArrayList<>());
    }

    public CommandBuilder addSubCommand(SubCommandBuilder subCommand) {
        getSubCommands.add(subCommand);
        return this;
    }

    public CommandBuilder buildExecutor(JavaPlugin plugin) {
        plugin.getCommand(name).setExecutor(this);
        return this;
    }

    public CommandBuilder clone(String name) {
        return new CommandBuilder(name, runnable, getSubCommands);
    }

    public String getCommandAsString(SubCommandBuilder sub, boolean color) {
        String usage = "/" + name + (sub.name.isEmpty() ? "" : " " + sub.name) + (sub.argument == null ? "" : " <" + sub.argument + ">") + " - " + sub.description;
        return color ? ChatColor.translateAlternateColorCodes('&', usage) : usage;
    }

    @Override
    public boolean onCommand(CommandSender sender, PluginCommand command, String label, String[] args) {
        for (SubCommandBuilder sub : getSubCommands) {
            if (sub.name.isEmpty() || args.length > 0 && sub.name.equalsIgnoreCase(args[0])) {
                String[] rest = sub.name.isEmpty() ? args : Arrays.copyOfRange(args, 1, args.length);
                if (rest.length == 0 || sub.argument == null) sub.runnable.run(this, sub, sender, rest, label);
                else sub.argumentRunnable.run(this, sub, sender, rest, rest[0]);
                return true;
            }
        }
        runnable.run(this, null, sender, args, label);
        return true;
    }
}
