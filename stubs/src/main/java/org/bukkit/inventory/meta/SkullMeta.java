// A stand-in for Bukkit's type, written for this project.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() { return owner; }
	public void setOwner(String owner) { this.owner = owner; }
}
