/*
 * Starts a round when a player runs cluestart in a world with at least three players and no round
 * active. It clears everyone's inventory, draws a murderer and then a detective at random, leaves
 * the rest as innocents and tells each their role; with CustomMap on, each also gets a wooden
 * sword and is sent to the configured spawn. A repeating task then halves the maximum health of
 * anyone carrying a skull item and restores it when they no longer carry one. On a custom map it
 * also keeps hunger full, and it cancels itself once endGame clears the playing flag.
 */
package fendebex.Clue;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ClueCraftCommands implements CommandExecutor {
	
	private ClueCraft plugin;
	
	public ClueCraftCommands(ClueCraft plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("cluestart") && sender instanceof Player) { // If a player typed clueStart then do the following...
            List<Player> players = ((Player)sender).getWorld().getPlayers();
            // More than two players guarantees at least one innocent: with three, the murderer and
            // detective are removed and one remains.
            if(players.size() > 2 && !plugin.playing) {
            	plugin.w = ((Player)sender).getWorld();
            	//Reset cause of death data
            	plugin.bodiesfound = new HashMap<String,Boolean>();
        		plugin.deathcause = new HashMap<String, DamageCause>();
        		plugin.murderweapon = new HashMap<String, ItemStack>();
            	for(Player p : players) {
        			p.setGameMode(GameMode.SURVIVAL);
        			p.getInventory().clear();
        			p.getInventory().setArmorContents(null);
        		}
            	plugin.spawn = new Location(plugin.w, plugin.config.getInt("SpawnX"), plugin.config.getInt("SpawnY"), plugin.config.getInt("SpawnZ"));
            	plugin.playing = true;
            	plugin.murderer = players.get(plugin.randomNumber(0, players.size()-1));
            	players.remove(plugin.murderer);
            	// The murderer is removed first, so the detective is drawn from the others and can
            	// never be the same player.
            	plugin.detective = players.get(plugin.randomNumber(0, players.size()-1));
            	players.remove(plugin.detective);
            	plugin.innocents = players;
            	plugin.murderer.sendRawMessage(ChatColor.GOLD + "You are the " + ChatColor.RED + ChatColor.BOLD + "murderer" + ChatColor.GOLD + "!");
            	if(plugin.config.getBoolean("CustomMap")) {
            		plugin.murderer.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
            		plugin.murderer.teleport(plugin.spawn);
            	}
            	plugin.detective.sendRawMessage(ChatColor.GREEN + "You are the " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.GREEN + "!");
            	if(plugin.config.getBoolean("CustomMap")) {
            		plugin.detective.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
            		plugin.detective.teleport(plugin.spawn);
            	}
            	for(Player p : plugin.innocents) {
            		p.sendRawMessage(ChatColor.YELLOW + "You are an " + ChatColor.GREEN + ChatColor.BOLD + "innocent" + ChatColor.YELLOW + ".");
            		if(plugin.config.getBoolean("CustomMap")) {
                		p.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
                		p.teleport(plugin.spawn);
                	}
            	}
            	//Keep track of who's picked up a body
            	new BukkitRunnable() {
					public void run() {
						if(!plugin.playing) {
							cancel();
							return;
						}
						for(Player p : plugin.w.getPlayers()) {
							if(p.getInventory().contains(Material.SKULL_ITEM)) {
								// Only the exact values 20 and 10 are switched, so a killer whose
								// maximum was cut to 10 on a kill gets 20 back once the body
								// leaves their inventory.
								if(p.getMaxHealth() == 20) {
									p.setMaxHealth(10);
								}
							}else {
								if(p.getMaxHealth() == 10) {
									p.setMaxHealth(20);
								}
							}
						}
						if(!plugin.config.getBoolean("CustomMap")) {
							return;
						}
						for(Player p : plugin.w.getPlayers()) {
	        				p.setFoodLevel(20);
	        			}
					}
            	}.runTaskTimer(plugin, 0l, 20l);
            }
            // Returning true even when no round starts suppresses the usage message; a console
            // sender falls through to false.
            return true;
        }
		return false;
	}

}
