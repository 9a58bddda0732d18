// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: 36 slots; an added stack takes the first empty one.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];

	// Returns the stacks that found no empty slot, by their index in items.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot < 0)
				left.put(i, items[i]);
			else
				contents[slot] = items[i];
		}
		return left;
	}

	public boolean contains(Material material) {
		for (ItemStack item : contents)
			if (item != null && item.getType() == material)
				return true;
		return false;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}
}
