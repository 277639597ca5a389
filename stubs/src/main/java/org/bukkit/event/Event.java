// A stand-in for Bukkit's type, written for this project.
package org.bukkit.event;

// The cancel flag serves the events that can be cancelled.
public abstract class Event {
	private boolean cancelled = false;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
