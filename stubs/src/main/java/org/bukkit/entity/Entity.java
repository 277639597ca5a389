// A stand-in for Bukkit's type, written for this project.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
	protected Location location;

	public Entity(Location location) { this.location = location; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
}
