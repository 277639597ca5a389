// A stand-in for Bukkit's type, written for this project.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
	private final List<Player> players = new ArrayList<>();
	private final List<Entity> entities = new ArrayList<>();

	// A new list each call, of the players whose location is in this world.
	public List<Player> getPlayers() {
		List<Player> here = new ArrayList<>();
		for(Player p : players) {
			if(p.getWorld() == this) {
				here.add(p);
			}
		}
		return here;
	}

	// Called by a player that moves into this world.
	public void enter(Player p) {
		if(!players.contains(p)) {
			players.add(p);
		}
	}

	public Item dropItem(Location location, ItemStack item) {
		Item i = new Item(location, item);
		entities.add(i);
		return i;
	}

	public List<Entity> getEntities() { return entities; }
}
