// A stand-in for Bukkit's type, written for this project.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();
	private ItemStack[] armor;

	public void clear() { items.clear(); }
	public void setArmorContents(ItemStack[] armor) { this.armor = armor; }
	public void addItem(ItemStack... stacks) { items.addAll(Arrays.asList(stacks)); }

	public boolean contains(Material type) {
		for(ItemStack i : items) {
			if(i.getType() == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only filled slots, unlike Bukkit's fixed-size array with nulls.
	 */
	public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
}
