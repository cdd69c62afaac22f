// Stand-in for a game server: loads plug-ins, then turns typed lines into players' actions.
package org.bukkit;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public final Map<String, Player> players = new HashMap<>();
	final List<Player> online = new ArrayList<>();
	final Map<String, JavaPlugin> commands = new HashMap<>();
	final PluginManager manager = new PluginManager();

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server s = new Server();
		for (String a : args)
			s.load(new File(a));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();)
			try {
				s.line(in.nextLine());
			} catch (Exception e) {
				System.out.println("Internal error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
	}

	public PluginManager getPluginManager() {
		return manager;
	}

	/**
	 * Takes one class folder or jar rather than scanning a plugins folder as Bukkit does; the data
	 * folder is named after plugin.yml's name, beside that path.
	 */
	public JavaPlugin load(File f) throws Exception {
		ClassLoader cl = new URLClassLoader(new URL[] {f.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(cl.getResourceAsStream("plugin.yml"));
		JavaPlugin p = (JavaPlugin) cl.loadClass((String) yml.get("main")).getConstructor().newInstance();
		p.server = this;
		p.folder = new File(f.getAbsoluteFile().getParentFile(), (String) yml.get("name"));
		for (Object c : ((Map<?, ?>) yml.get("commands")).keySet())
			commands.put((String) c, p);
		p.onEnable();
		System.out.println("Enabled " + yml.get("name") + " " + yml.get("version"));
		return p;
	}

	public void line(String l) throws Exception {
		String[] w = l.trim().split(" +");
		if (w.length < 2)
			return;
		Player p = players.computeIfAbsent(w[0], Player::new);
		String[] args = Arrays.copyOfRange(w, 2, w.length);
		switch (w[1]) {
		case "join" -> {
			p.perms = new HashSet<>(Arrays.asList(args));
			p.op = p.perms.contains("op");
			online.add(p);
			manager.callEvent(new PlayerJoinEvent(p));
		}
		// Quitting only leaves the online list; no quit event fires, unlike Bukkit.
		case "quit" -> online.remove(p);
		case "hold" -> p.getInventory().held = Integer.parseInt(args[0]);
		case "right" -> manager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
		case "left" -> manager.callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR));
		case "respawn" -> manager.callEvent(new PlayerRespawnEvent(p));
		case "drop" -> {
			Item i = new Item(p.getItemInHand().split());
			manager.callEvent(new PlayerDropItemEvent(p, i));
			if (!i.removed)
				System.out.println(i.getItemStack() + " lies on the ground");
		}
		case "look" -> {
			String s = w[0] + "'s hotbar:", seen[] = {"", ""};
			for (int i = 0; i < 9; i++)
				s += (i == p.getInventory().held ? " >" : " ") + i + " " + p.getInventory().items[i] + " |";
			for (Player o : online)
				if (o != p)
					seen[p.canSee(o) ? 0 : 1] += " " + o.getName();
			System.out.println(s + "\n" + w[0] + " sees:" + seen[0] + "; does not see:" + seen[1]);
		}
		default -> {
			JavaPlugin pl = commands.get(w[1].substring(1));
			// onCommand's result is ignored, so false sends no usage message as Bukkit would.
			if (w[1].startsWith("/") && pl != null)
				pl.onCommand(p, new Command(), w[1].substring(1), args);
			else
				System.out.println("Unknown: " + l);
		}
		}
	}
}
