// A stand-in for Bukkit's type, written for this project.
package org.bukkit.command;

public interface CommandSender {
}
