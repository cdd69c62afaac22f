// Stand-in for Bukkit's Item.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item
{
	final ItemStack stack;
	public boolean removed;

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	/**
	 * Sets a flag; despawns nothing.
	 */
	public void remove() {
		removed = true;
	}
}
