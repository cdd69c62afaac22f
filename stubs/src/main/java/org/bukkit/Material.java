// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material
{
	/**
	 * Only AIR; Bukkit lists all.
	 */
	AIR(0);

	final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
