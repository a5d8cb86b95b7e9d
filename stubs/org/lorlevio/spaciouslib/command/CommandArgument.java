// spaciouslib replacement.
package org.lorlevio.spaciouslib.command;

public class CommandArgument {
    public enum Type { CUSTOM }
}
