// A stand-in for Bukkit's type, written for this project.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.*;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<Player> hidden = new HashSet<>();
	private final List<String> messages = new ArrayList<>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private double maxHealth = 20;
	private int foodLevel = 20;
	private boolean allowFlight = false;
	private Player killer;
	private EntityDamageEvent lastDamageCause;

	public Player(String name, World world) {
		super(null);
		this.name = name;
		teleport(new Location(world, 0, 0, 0));
	}

	public String getName() { return name; }

	public void teleport(Location location) {
		this.location = location;
		location.getWorld().enter(this);
	}

	public PlayerInventory getInventory() { return inventory; }

	// The first slot of the inventory, or null when it is empty.
	public ItemStack getItemInHand() {
		ItemStack[] items = inventory.getContents();
		return items.length > 0 ? items[0] : null;
	}

	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public double getMaxHealth() { return maxHealth; }
	/**
	 * Accepts any value, unlike Bukkit, which rejects a max health not above zero.
	 */
	public void setMaxHealth(double health) { maxHealth = health; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int level) { foodLevel = level; }
	public boolean getAllowFlight() { return allowFlight; }
	public void setAllowFlight(boolean flight) { allowFlight = flight; }

	// A player always sees itself.
	public void hidePlayer(Player p) {
		if(p != this) {
			hidden.add(p);
		}
	}

	public void showPlayer(Player p) { hidden.remove(p); }
	public boolean canSee(Player p) { return !hidden.contains(p); }
	public Player getKiller() { return killer; }
	public void setKiller(Player killer) { this.killer = killer; }
	public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
	public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }
	public List<String> getMessages() { return messages; }

	// Records the message and prints it without its colour codes.
	public void sendRawMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
