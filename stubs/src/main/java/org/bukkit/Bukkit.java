// Stand-in for Bukkit's static entry point.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit
{
	static Server server;

	public static List<Player> getOnlinePlayers() {
		return server.online;
	}
}
