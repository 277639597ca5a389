// A stand-in for Bukkit's type, written for this project.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	// Called by the server that loads the plug-in, before onEnable.
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public Server getServer() { return server; }
	public Command getCommand(String name) { return server.getPluginCommand(name); }

	public FileConfiguration getConfig() {
		if(config == null) {
			config = new FileConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig() { getConfig().save(); }

	// Writes config.yml only where there is none yet.
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			saveConfig();
		}
	}
}
