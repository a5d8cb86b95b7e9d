// spaciouslib replacement.
package org.lorlevio.spaciouslib.command;

public class SubCommandBuilder {
    final String name;
    final String description;
    final CommandRunnable runnable;
    String argument;
    CommandRunnable argumentRunnable;

    public SubCommandBuilder(String name, String description, CommandRunnable runnable) {
        this.name = name;
        this.description = description;
        this.runnable = runnable;
    }

    public SubCommandBuilder addArgument(String name, CommandRunnable runnable, CommandArgument.Type type, boolean optional) {
        argument = name;
        argumentRunnable = runnable;
        return this;
    }
}
