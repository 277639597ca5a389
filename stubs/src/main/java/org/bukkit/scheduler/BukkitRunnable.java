// A stand-in for Bukkit's type, written for this project.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private JavaPlugin plugin;

	// Runs after delay ticks, then every period ticks until cancelled.
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.plugin = plugin;
		plugin.getServer().runTaskTimer(this, delay, period);
	}

	public void cancel() { plugin.getServer().cancelTask(this); }
}
