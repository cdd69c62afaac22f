// Stand-in for Bukkit's ItemStack: a numeric type id, an amount (none left is air), data and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	final int id;
	int amount;
	final byte data;
	ItemMeta meta = new ItemMeta();

	public ItemStack(int id, int amount, short damage, byte data) {
		this.id = id;
		this.amount = amount;
		this.data = data;
	}

	/**
	 * Gives amount 0, an air stack, where Bukkit's one-argument constructor gives amount 1.
	 */
	public ItemStack(Material m) {
		this(m.getId(), 0, (short) 0, (byte) 0);
	}

	public int getTypeId() {
		return amount > 0 ? id : 0;
	}

	public ItemStack split() {
		amount--;
		ItemStack i = new ItemStack(id, 1, (short) 0, data);
		i.meta = meta;
		return i;
	}

	public boolean isSimilar(ItemStack i) {
		return i.getTypeId() == getTypeId() && i.data == data && i.meta.equals(meta);
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public String toString() {
		return getTypeId() == 0 ? "-" : id + ":" + data + " x" + amount + " " + meta;
	}
}
