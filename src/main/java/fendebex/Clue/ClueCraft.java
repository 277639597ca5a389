/*
 * Holds the shared state of one murder-mystery round in public fields: the round world and spawn,
 * the murderer and detective, player lists, and per-victim maps of whether a body was found, how
 * they died and with what weapon. onEnable registers the listener and the cluestart executor,
 * which read and replace these fields directly, and then writes configuration defaults.
 * makeSpectator hides a player in the round world while letting spectators see each other. endGame
 * clears the round flag, the three maps and the joined and spectator lists, and reveals spectators
 * again.
 */
package fendebex.Clue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ClueCraft extends JavaPlugin {
	
	public FileConfiguration config = null;
	public boolean playing = false;
	public World w = null;
	public Location spawn = null;
	public Player murderer = null;
	public Player detective = null;
	public List<Player> joined = Collections.synchronizedList(new ArrayList<Player>());
	public List<Player> innocents = Collections.synchronizedList(new ArrayList<Player>());
	public List<Player> spectators = Collections.synchronizedList(new ArrayList<Player>());
	public HashMap<String,Boolean> bodiesfound = new HashMap<String,Boolean>();
	public HashMap<String,DamageCause> deathcause = new HashMap<String, DamageCause>();
	public HashMap<String,ItemStack> murderweapon = new HashMap<String,ItemStack>();
	
	@Override
    public void onEnable(){
		this.getServer().getPluginManager().registerEvents(new ClueCraftEvents(this), this);
		this.getCommand("cluestart").setExecutor(new ClueCraftCommands(this));
		
		//Config
		config = this.getConfig();
		config.addDefault("CustomMap", true);
		config.addDefault("CustomMapSaveName", "Mansion");
		config.addDefault("SpawnX", 76);
		config.addDefault("SpawnY", 91);
		config.addDefault("SpawnZ", 181);
		config.options().copyDefaults(true);
		this.saveConfig();
		this.saveDefaultConfig();
    }
	
	public int randomNumber(int min, int max) {
		// Both bounds are inclusive: for min 0 and max 3, Math.random() times 4 truncates to 0, 1,
		// 2 or 3.
		return min + (int)(Math.random() * ((max - min) + 1));
	}
	
	public void makeSpectator(Player p) {
		p.setAllowFlight(true);
		spectators.add(p);
		for(Player p2 : w.getPlayers()) {
			p2.hidePlayer(p);
		}
		for(Player p2 : spectators) {
			if(p != p2) {
				p.showPlayer(p2);
				p2.showPlayer(p);
			}
		}
	}
	
	public void endGame() {
		playing = false;
		joined = Collections.synchronizedList(new ArrayList<Player>());
		bodiesfound = new HashMap<String,Boolean>();
		deathcause = new HashMap<String, DamageCause>();
		murderweapon = new HashMap<String, ItemStack>();
		// Spectators are revealed before the list is replaced, since afterwards nothing refers to
		// them.
		for(Player p : w.getPlayers()) {
			for(Player p2 : spectators) {
				if(p != p2) {
					p.showPlayer(p2);
				}
			}
		}
		spectators = Collections.synchronizedList(new ArrayList<Player>());
	}

}
