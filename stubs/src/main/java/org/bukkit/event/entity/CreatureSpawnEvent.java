// A stand-in for Bukkit's type, written for this project.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	private final Entity entity;

	public CreatureSpawnEvent(Entity entity) { this.entity = entity; }
	public Entity getEntity() { return entity; }
}
