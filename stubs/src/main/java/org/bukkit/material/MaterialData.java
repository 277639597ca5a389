// A stand-in for Bukkit's type, written for this project.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private final short data;

	public MaterialData(Material type, short data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() { return type + "(" + data + ")"; }
}
