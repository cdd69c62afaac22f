// Stand-in for Bukkit's PlayerInventory: 36 slots, 0 to 8 the hotbar, one of them held.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory
{
	public final ItemStack[] items = new ItemStack[36];
	public int held;

	public PlayerInventory() {
		Arrays.setAll(items, i -> new ItemStack(Material.AIR));
	}

	public void setItem(int slot, ItemStack i) {
		items[slot] = i;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/**
	 * No stack-size cap and no leftover map here, unlike Bukkit's addItem.
	 */
	public void addItem(ItemStack i) {
		for (ItemStack s : items)
			if (s.isSimilar(i)) {
				s.amount += i.amount;
				return;
			}
		for (int s = 0; s < 36; s++)
			if (items[s].getTypeId() == 0) {
				items[s] = i;
				return;
			}
	}
}
