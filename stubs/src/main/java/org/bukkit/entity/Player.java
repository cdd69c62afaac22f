// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	final String name;
	public boolean op;
	public Set<String> perms;
	final Set<Player> hidden = new HashSet<>();
	final PlayerInventory inv = new PlayerInventory();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || perms.contains(node);
	}

	/**
	 * Prints to standard output with the receiver's name instead of sending chat.
	 */
	public void sendMessage(String msg) {
		System.out.println("to " + name + ": " + msg);
	}

	public void hidePlayer(Player p) {
		hidden.add(p);
	}

	public void showPlayer(Player p) {
		hidden.remove(p);
	}

	public boolean canSee(Player p) {
		return !hidden.contains(p);
	}

	public PlayerInventory getInventory() {
		return inv;
	}

	public ItemStack getItemInHand() {
		return inv.items[inv.held];
	}

	public void setItemInHand(ItemStack i) {
		inv.items[inv.held] = i;
	}
}
