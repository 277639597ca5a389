// A stand-in for Bukkit's type, written for this project.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = new ArrayList<>();
	private final Map<String,Command> commands = new HashMap<>();
	// Each repeating task with the tick it runs next and its period.
	private final Map<BukkitRunnable,long[]> tasks = new LinkedHashMap<>();
	private long tick = 0;

	// Plug-ins keep their files in folder/plugins/NAME.
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public World createWorld(String name) {
		World w = new World();
		worlds.add(w);
		return w;
	}

	// Creates the main class named by plugin.yml, with the commands it declares, and enables it.
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String,Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)yml.get("main")).getDeclaredConstructor().newInstance();
		if(yml.get("commands") != null) {
			for(String label : ((Map<String,Object>)yml.get("commands")).keySet()) {
				commands.put(label, new Command(label));
			}
		}
		plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
		return plugin;
	}

	// Null for a command that no plugin.yml declares.
	public Command getPluginCommand(String name) { return commands.get(name); }

	// What a player types, without the slash; false for an unknown command.
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command cmd = getPluginCommand(words[0]);
		return cmd != null && cmd.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void runTaskTimer(BukkitRunnable task, long delay, long period) {
		tasks.put(task, new long[] {tick + delay, period});
	}

	public void cancelTask(BukkitRunnable task) { tasks.remove(task); }

	// Runs n ticks; each tick runs the tasks that fall due in it.
	public void runTicks(int n) {
		for(int i = 0; i < n; i++, tick++) {
			for(Map.Entry<BukkitRunnable,long[]> e : new ArrayList<>(tasks.entrySet())) {
				if(tasks.containsKey(e.getKey()) && e.getValue()[0] <= tick) {
					e.getValue()[0] += e.getValue()[1];
					e.getKey().run();
				}
			}
		}
	}

	public void broadcastMessage(String message) {
		for(World w : worlds) {
			for(Player p : w.getPlayers()) {
				p.sendRawMessage(message);
			}
		}
	}
}
