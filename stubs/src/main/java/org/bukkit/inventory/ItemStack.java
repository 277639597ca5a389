// A stand-in for Bukkit's type, written for this project.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) { this(type, amount, (short)0); }

	/**
	 * The amount is ignored, unlike Bukkit, which keeps it.
	 */
	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() { return type; }
	public MaterialData getData() { return new MaterialData(type, data); }

	public ItemMeta getItemMeta() {
		if(meta == null) {
			meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		}
		return meta;
	}

	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
}
