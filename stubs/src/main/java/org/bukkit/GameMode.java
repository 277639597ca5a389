// A stand-in for Bukkit's type, written for this project.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
