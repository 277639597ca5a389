/*
 * Reacts to game events only while a round is playing and only in the round's world. A death turns
 * the victim into a named skull item, which is given to the killer or dropped where the victim
 * fell. It records the cause and, for melee kills, the killer's held item by victim name, and
 * tells victim and killer the roles involved. The round ends when the murderer dies or when no
 * innocents and no detective are left. Right-clicking a skull block names the body, gives the
 * detective a description of the recorded cause and broadcasts the first discovery. Respawning or
 * logging-in players become creative-mode spectators, and with CustomMap on, other interactions,
 * skull drops and creature spawns are cancelled.
 */
package fendebex.Clue;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ClueCraftEvents implements Listener {
	
	private ClueCraft plugin;
	
	public ClueCraftEvents(ClueCraft plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void interact(PlayerInteractEvent event) {
		if(plugin.playing) {
			if(event.getPlayer().getWorld() != plugin.w) {
				return;
			}
			if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// The name is read from the owner of each item the skull block would drop; the
				// last one wins, and it is the key into the death maps.
				if(event.getClickedBlock().getType() == Material.SKULL) {
					String owner = null;
					for(ItemStack i : event.getClickedBlock().getDrops()) {
						owner = ((SkullMeta)i.getItemMeta()).getOwner();
					}
					event.getPlayer().sendRawMessage(ChatColor.RED + "You have found the body of " + ChatColor.YELLOW + ChatColor.BOLD + owner + ChatColor.RED + "!");
					if(event.getPlayer() == plugin.detective) {
						// A victim who died with no recorded damage has no entry, so the lookup
						// gives null and the final branch says the cause is unknown.
						DamageCause cause = plugin.deathcause.get(owner);
						if(cause == DamageCause.CONTACT) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have been " + ChatColor.RED + "pricked to death by a cactus" + ChatColor.YELLOW + ".");
						}else if(cause == DamageCause.ENTITY_ATTACK) {
							ItemStack weapon = plugin.murderweapon.get(owner);
							// A weapon is stored only for a melee death with a known killer, so a
							// melee death without one is reported as punching.
							if(weapon != null) {
								if(weapon.getItemMeta().hasDisplayName()) {
									event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have been stabbed to death by a " + weapon.getItemMeta().getDisplayName() + ChatColor.YELLOW + ".");
								}else {
									// Without a custom name, the weapon's material data text is
									// shown instead.
									event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have been stabbed to death by a " + weapon.getData().toString() + ChatColor.YELLOW + ".");
								}
							}else {
								event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have been punched to death.");
							}
						}else if(cause == DamageCause.PROJECTILE) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They appear to have been " + ChatColor.RED + "shot" + ChatColor.YELLOW + ".");
						}else if(cause == DamageCause.SUFFOCATION) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have " + ChatColor.RED + "suffocated" + ChatColor.YELLOW + ".");
						}else if(cause == DamageCause.FALL) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have " + ChatColor.RED + "broken all of their bones from falling." + ChatColor.YELLOW + ".");
						}else if(cause == DamageCause.FIRE) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "There are " + ChatColor.RED + "numerous burns on their body" + ChatColor.YELLOW + "...");
						}else if(cause == DamageCause.FIRE_TICK) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "There are " + ChatColor.RED + "numerous burns on their body" + ChatColor.YELLOW + "...");
						}else if(cause == DamageCause.LAVA) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They are " + ChatColor.RED + "extremely burnt" + ChatColor.YELLOW + ".");
						}else if(cause == DamageCause.DROWNING) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "Their lungs are " + ChatColor.RED + "full of water" + ChatColor.YELLOW + "...");
						}else if(cause == DamageCause.ENTITY_EXPLOSION) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They look as if they " + ChatColor.RED + "blew up" + ChatColor.YELLOW + "...");
						}else if(cause == DamageCause.LIGHTNING) {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "They seem to have been " + ChatColor.RED + "electrocuted" + ChatColor.YELLOW + "...");
						}else {
							event.getPlayer().sendRawMessage(ChatColor.YELLOW + "You can't figure out how they died...");
						}
					}
					// FALSE.equals is true only for a body marked unfound, so a name with no entry
					// or one already found never broadcasts: after a death stores false, the first
					// finder broadcasts and stores true, and later clicks stay silent.
					if(Boolean.FALSE.equals(plugin.bodiesfound.get(owner))) {
						Bukkit.broadcastMessage(ChatColor.RED + "The body of " + ChatColor.YELLOW + ChatColor.BOLD + owner + ChatColor.RED + " has been found!");
						plugin.bodiesfound.remove(owner);
						plugin.bodiesfound.put(owner, true);
					}
				}
			}else if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.PHYSICAL){
				return;
			}else {
				// On a custom map those left clicks are cancelled.
				if(plugin.config.getBoolean("CustomMap")) {
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void drop(PlayerDropItemEvent event) {
		if(plugin.playing) {
			if(event.getPlayer().getWorld() != plugin.w) {
				return;
			}
			// Blocks throwing a body away on a custom map, so it stays in the carrier's inventory.
			if(plugin.config.getBoolean("CustomMap") && event.getItemDrop().getItemStack().getType() == Material.SKULL_ITEM) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void death(PlayerDeathEvent event) {
		if(plugin.playing) {
			if(event.getEntity().getWorld() != plugin.w) {
				return;
			}
			//Create a body
			Player player = event.getEntity();
			Player killer = player.getKiller();
			// Only a melee death with a known killer records the killer's held item.
			if(event.getEntity().getLastDamageCause() != null && event.getEntity().getLastDamageCause().getCause() == DamageCause.ENTITY_ATTACK && killer != null) {
				plugin.murderweapon.put(player.getName(), killer.getItemInHand());
			}
			ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
			SkullMeta meta = (SkullMeta)item.getItemMeta();
			meta.setOwner(event.getEntity().getName());
			meta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + "'s" + ChatColor.RED + " Body");
			item.setItemMeta(meta);
			// A killer receives the body and has maximum health cut to 10 at once, without waiting
			// for the repeating task; with no killer the body is dropped at the death spot.
			if(killer != null) {
				killer.getInventory().addItem(item);
				killer.setMaxHealth(10);
			}else {
				player.getWorld().dropItem(player.getLocation(), item);
			}
			
			
			// False marks the body as not yet found, which the interact handler needs in order to
			// broadcast its first discovery.
			plugin.bodiesfound.put(event.getEntity().getName(), false);
			// A death with no recorded damage, such as one set by a command, leaves no cause.
			if(event.getEntity().getLastDamageCause() != null) {
				plugin.deathcause.put(player.getName(), event.getEntity().getLastDamageCause().getCause());
			}
			// An empty message replaces the usual death announcement so the cause and killer are
			// not revealed to everyone.
			event.setDeathMessage("");
			if(killer != null && killer == plugin.murderer) {
				player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", the " + ChatColor.RED + ChatColor.BOLD + "murderer" + ChatColor.YELLOW + "!");
			}
			if(killer != null && killer == plugin.detective) {
				player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", the " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.YELLOW + "!");
			}
			if(killer != null && plugin.innocents.contains(killer)) {
				player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", an " + ChatColor.GREEN + ChatColor.BOLD + "innocent" + ChatColor.YELLOW + "!");
			}
			if(player == plugin.murderer) {
				if(killer != null) {
					killer.sendRawMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + ChatColor.YELLOW + " was the " + ChatColor.RED + ChatColor.BOLD + "murderer" + ChatColor.YELLOW + "!");
				}
				Bukkit.broadcastMessage(ChatColor.GREEN + "The murderer" + ChatColor.GREEN + ", " + ChatColor.RED + ChatColor.BOLD + player.getName() + ChatColor.GREEN + ", has died!");
				// The murderer's death ends the round at once; the checks below still run on the
				// same call.
				plugin.endGame();
			}
			if(player == plugin.detective) {
				if(killer != null) {
					killer.sendRawMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + ChatColor.YELLOW + " was the " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.YELLOW + "!");
				}
				// Clearing the detective marks them dead for the end-of-round check below.
				plugin.detective = null;
			}
			if(plugin.innocents.contains(player)) {
				if(killer != null) {
					killer.sendRawMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + ChatColor.YELLOW + " was an " + ChatColor.GREEN + ChatColor.BOLD + "innocent" + ChatColor.YELLOW + "!");
				}
				plugin.innocents.remove(player);
			}
			if(plugin.innocents.isEmpty() && plugin.detective == null) {
				// Names the killer if there is one, else the stored murderer; for example, the
				// last innocent dying in lava after the detective is dead credits the murderer.
				Bukkit.broadcastMessage(ChatColor.DARK_RED + "The murderer" + ChatColor.DARK_RED + ", " + ChatColor.RED + ChatColor.BOLD + (killer != null ? killer : plugin.murderer).getName() + ChatColor.DARK_RED + ", has killed everyone!");
				plugin.endGame();
			}
		}
	}
	
	@EventHandler(priority=EventPriority.MONITOR)
	public void respawn(PlayerRespawnEvent event) {
		if(plugin.playing) {
			if(event.getPlayer().getWorld() != plugin.w) {
				return;
			}
			// MONITOR priority runs after other handlers; the respawned player is switched to
			// creative and hidden as a spectator.
			event.getPlayer().setGameMode(GameMode.CREATIVE);
			plugin.makeSpectator(event.getPlayer());
			
		}
	}
	
	@EventHandler(priority=EventPriority.MONITOR)
	public void join(PlayerLoginEvent event) {
		if(plugin.playing) {
			if(event.getPlayer().getWorld() != plugin.w) {
				return;
			}
			// A player logging in mid-round whose world is the round's world is made a spectator
			// rather than joining the round.
			event.getPlayer().setGameMode(GameMode.CREATIVE);
			plugin.makeSpectator(event.getPlayer());
			
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void entityspawn(CreatureSpawnEvent event) {
		if(plugin.playing) {
			if(event.getEntity().getWorld() != plugin.w) {
				return;
			}
			if(plugin.config.getBoolean("CustomMap")) {
				// With CustomMap on, every creature spawn in the round world is cancelled during a
				// round.
				event.setCancelled(true);
			}
		}
	}

}
