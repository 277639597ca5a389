// A stand-in for Bukkit's type, written for this project.
package org.bukkit.block;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final Material type;
	private final ItemStack[] drops;

	public Block(Material type, ItemStack... drops) {
		this.type = type;
		this.drops = drops;
	}

	public Material getType() { return type; }
	public Collection<ItemStack> getDrops() { return Arrays.asList(drops); }
}
