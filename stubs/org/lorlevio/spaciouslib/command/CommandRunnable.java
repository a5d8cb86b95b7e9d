// spaciouslib replacement.
package org.lorlevio.spaciouslib.command;

import org.bukkit.command.CommandSender;

public interface CommandRunnable {
    void run(CommandBuilder builder, SubCommandBuilder subBuilder, CommandSender sender, String[] args, String value);
}
