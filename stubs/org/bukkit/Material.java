// Bukkit API stand-in.
package org.bukkit;

public enum Material { ARROW, BARRIER, BOOK, LAVA_BUCKET, PAPER }
