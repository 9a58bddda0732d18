// Stand-in for Bukkit's org.bukkit.Material: the materials the plugin and its jobs name, with Bukkit's legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), GLASS(20), WOOL(35), DIAMOND_BLOCK(57),
	SNOW_BLOCK(80), BOW(261), ARROW(262), BLAZE_ROD(369);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}

	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}
}
