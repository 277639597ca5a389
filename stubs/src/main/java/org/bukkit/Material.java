// A stand-in for Bukkit's type, written for this project.
package org.bukkit;

public enum Material {
	WOOD_SWORD, SKULL, SKULL_ITEM
}
