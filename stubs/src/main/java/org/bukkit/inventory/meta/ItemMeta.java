// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Equality here checks only display name and lore.
 */
public class ItemMeta
{
	String name;
	List<String> lore;

	public void setDisplayName(String name) {
		this.name = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public boolean equals(Object o) {
		return o instanceof ItemMeta m && (name + lore).equals(m.name + m.lore);
	}

	public String toString() {
		return name;
	}
}
