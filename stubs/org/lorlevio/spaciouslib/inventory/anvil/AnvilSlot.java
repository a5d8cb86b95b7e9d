// spaciouslib replacement.
package org.lorlevio.spaciouslib.inventory.anvil;

public enum AnvilSlot { INPUT_LEFT, INPUT_RIGHT, OUTPUT }
