/*
 * Lets each player hide or show all other players, either with a command or by right-clicking a
 * toggle item kept in a hotbar slot. The map v holds each player's choice. The join, respawn,
 * command and click handlers read it and call hidePlayer or showPlayer in both directions, so a
 * reveal only reaches players whose own flag is also true. Each handler rebuilds the two toggle
 * items from config values, and getSlot reads a per-player slot from config, falling back to
 * default_slot. Every item drop is put back into the inventory.
 */
package me.IxviRio.visibility;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener 
{
	/**
	 * Maps each player to whether others are shown to them: true shows everyone, false hides
	 * everyone. An entry is created with true on a player's first join, or on enable for each
	 * player already online.
	 */
	public HashMap<Player, Boolean> v = new HashMap<>();
	
	public void onEnable() {
		// Together with saveConfig, this writes any default keys into the saved config, so the
		// getInt and getString lookups below find values.
		getConfig().options().copyDefaults(true);
		saveConfig();
		for(Player all : Bukkit.getOnlinePlayers()) 
		{
			// Seeding each online player matters because the show loops call v.get(all).equals,
			// which needs an entry for every online player.
			v.put(all, true);
		}
		getServer().getPluginManager().registerEvents(this, this);
	}
	@Override
	 public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		Player p = (Player)sender;
		// Both commands are chosen by the label the sender typed, not by the registered command
		// name.
		if(label.equalsIgnoreCase("visibility"))
		{
		
			if(p.isOp() || p.hasPermission("visibility.use")) 
			{
				if(v.containsKey(p)) 
				{
					// True switches to hiding, which works both ways against everyone. False
					// switches back, but only players whose own flag is true are revealed.
					if(v.get(p).equals(true)) 
					{
						p.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "Visibility" + ChatColor.GRAY + "]" + " All Players Have Been Vanished.");
						v.put(p, false);
						for(Player all : Bukkit.getOnlinePlayers()) 
						{
							p.hidePlayer(all);
							all.hidePlayer(p);
						}
					}
					else if(v.get(p).equals(false)) 
					{
						p.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "Visibility" + ChatColor.GRAY + "]" + " All Players Have Been Re-Vanished.");
						v.put(p, true);
						for(Player all : Bukkit.getOnlinePlayers()) 
						{
							// Example: A toggles back on while B's flag is false, so A and B stay
							// hidden from each other until B also toggles on.
							if(v.get(all).equals(true)) 
							{
								p.showPlayer(all);
								all.showPlayer(p);
							}
						} 
					}
				}
			}
			else 
			{
				p.sendMessage(getConfig().getString("no_permission_error"));
			}
		}
		if(label.equalsIgnoreCase("slot")) 
		{
			ArrayList<String> ar = new ArrayList<>();
			ar.add(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "Enable And Disable Player Visibility");
			// The disabled item is built from config id, amount and data byte, with durability 1.
			// onRightClick rebuilds the same stacks, and its isSimilar test only matches when all
			// four handlers build them identically.
			ItemStack lever = new ItemStack(getConfig().getInt("disabled_item_id"),getConfig().getInt("disabled_item_amount"),(short)1,(byte)getConfig().getInt("disabled_item_data"));
			
			ItemMeta meta = lever.getItemMeta();
			meta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.RED + "Disabled");
			meta.setLore(ar);
			lever.setItemMeta(meta);
			
			
			ItemStack torch = new ItemStack(getConfig().getInt("enabled_item_id"),getConfig().getInt("enabled_item_amount"),(short)1,(byte)getConfig().getInt("enabled_item_data"));
			
			ItemMeta tmeta = torch.getItemMeta();
			tmeta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.GREEN + "Enabled");
			tmeta.setLore(ar);
			torch.setItemMeta(tmeta);
			if(p.hasPermission("visibility.slot") || p.isOp()) 
			{
				// The pattern accepts exactly one digit from 0 to 8, the hotbar indices. "/slot 3"
				// moves the toggle to slot 3, while "9", "10" or a missing argument do nothing and
				// send no message.
				if(args.length==1 && args[0].matches("[0-8]")) 
				{
					// The old slot takes the new slot's item before the new slot is saved, because
					// getSlot reads the config and would point at the new slot afterwards.
					p.getInventory().setItem(getSlot(p), p.getInventory().getItem(Integer.parseInt(args[0])));
					// The slot is stored under the player's name, which is the key getSlot looks
					// up.
					getConfig().set(p.getName(), Integer.parseInt(args[0]));
					saveConfig();
					// After saving, getSlot returns the new slot, so the toggle placed there
					// matches the player's current flag.
					if(v.get(p).equals(true)) 
					{
						p.getInventory().setItem(getSlot(p), torch);
					}
					else 
					{
						p.getInventory().setItem(getSlot(p), lever);
					}
				}
			}
			else 
			{
				p.sendMessage(getConfig().getString("no_slot_permission"));
			}
		}
		return true;	
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		// The current toggle slot is cleared before anything else, so whatever sat there is
		// replaced by the fresh toggle placed below.
		p.getInventory().setItem(getSlot(p),new ItemStack(Material.AIR));
		ArrayList<String> ar = new ArrayList<>();
		ar.add(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "Enable And Disable Player Visibility");
		ItemStack lever = new ItemStack(getConfig().getInt("disabled_item_id"),getConfig().getInt("disabled_item_amount"),(short)1,(byte)getConfig().getInt("disabled_item_data"));
		
		ItemMeta meta = lever.getItemMeta();
		meta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.RED + "Disabled");
		meta.setLore(ar);
		lever.setItemMeta(meta);
		
		
		ItemStack torch = new ItemStack(getConfig().getInt("enabled_item_id"),getConfig().getInt("enabled_item_amount"),(short)1,(byte)getConfig().getInt("enabled_item_data"));
		
		ItemMeta tmeta = torch.getItemMeta();
		tmeta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.GREEN + "Enabled");
		tmeta.setLore(ar);
		torch.setItemMeta(tmeta);
		// An existing entry means the player joined earlier since enable or was online at enable,
		// so their previous choice is kept.
		if(v.containsKey(p)) 
		{
			if(v.get(p).equals(true)) 
			{
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					// The loop also visits p, whose flag is true here, so p is shown to itself,
					// which has no visible effect.
					if(v.get(all).equals(true)) 
					{
						all.showPlayer(p);
						p.showPlayer(all);
					}
					else 
					{
						all.hidePlayer(p);
						p.hidePlayer(all);
					}
				}
				p.getInventory().setItem(getSlot(p), torch);
			}
			else 
			{
				// A player who chose to hide everyone is hidden from and hides every online player
				// again.
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					all.hidePlayer(p);
					p.hidePlayer(all);
				}
				p.getInventory().setItem(getSlot(p), lever);
			}
		}
		else 
		{
			// A player first seen here starts with everyone shown. The entry is stored before the
			// loop, because the loop reaches p and reads its flag.
			v.put(p,true);
			for(Player all : Bukkit.getOnlinePlayers()) 
			{
				if(v.get(all).equals(true)) 
				{
					all.showPlayer(p);
					p.showPlayer(all);
				}
				else 
				{
					all.hidePlayer(p);
					p.hidePlayer(all);
				}
			}
			p.getInventory().setItem(getSlot(p), torch);
		}
	}
	@EventHandler
	public void onRightClick(PlayerInteractEvent e)
	{
		ArrayList<String> ar = new ArrayList<>();
		ar.add(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "Enable And Disable Player Visibility");
		ItemStack lever = new ItemStack(getConfig().getInt("disabled_item_id"),getConfig().getInt("disabled_item_amount"),(short)1,(byte)getConfig().getInt("disabled_item_data"));
		
		ItemMeta meta = lever.getItemMeta();
		meta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.RED + "Disabled");
		meta.setLore(ar);
		lever.setItemMeta(meta);
		
		
		ItemStack torch = new ItemStack(getConfig().getInt("enabled_item_id"),getConfig().getInt("enabled_item_amount"),(short)1,(byte)getConfig().getInt("enabled_item_data"));
		
		ItemMeta tmeta = torch.getItemMeta();
		tmeta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.GREEN + "Enabled");
		tmeta.setLore(ar);
		torch.setItemMeta(tmeta);
		Player p = e.getPlayer();
		Action a = e.getAction();
		
		// Only right clicks on air or a block toggle. Left clicks and physical actions are
		// ignored.
		if(a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) 
		{
			if(p.isOp() || p.hasPermission("visibility.use")) 
			{
				// The held item must match a toggle item in type, data, display name and lore.
				if(p.getItemInHand().isSimilar(torch))
				{
					p.setItemInHand(lever);
					p.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "Visibility" + ChatColor.GRAY + "]" + " All Players Have Been Vanished.");
					v.put(p, false);
					for(Player all : Bukkit.getOnlinePlayers()) 
					{
						p.hidePlayer(all);
						all.hidePlayer(p);
					}
				}
				else if(p.getItemInHand().isSimilar(lever))
				{
					p.setItemInHand(torch);
					p.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "Visibility" + ChatColor.GRAY + "]" + " All Players Have Been Re-Vanished.");
					v.put(p, true);
					for(Player all : Bukkit.getOnlinePlayers()) 
					{
						if(v.get(all).equals(true)) 
						{
							p.showPlayer(all);
							all.showPlayer(p);
						}
					}
				}
			}
			else if(p.getItemInHand().isSimilar(torch) || p.getItemInHand().isSimilar(lever))
			{
				p.sendMessage(getConfig().getString("no_permission_error"));
			}
		}
	}
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) 
	{
		Player p = e.getPlayer();
		ArrayList<String> ar = new ArrayList<>();
		ar.add(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "Enable And Disable Player Visibility");
		ItemStack lever = new ItemStack(getConfig().getInt("disabled_item_id"),getConfig().getInt("disabled_item_amount"),(short)1,(byte)getConfig().getInt("disabled_item_data"));
		
		ItemMeta meta = lever.getItemMeta();
		meta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.RED + "Disabled");
		meta.setLore(ar);
		lever.setItemMeta(meta);
		
		
		ItemStack torch = new ItemStack(getConfig().getInt("enabled_item_id"),getConfig().getInt("enabled_item_amount"),(short)1,(byte)getConfig().getInt("enabled_item_data"));
		
		ItemMeta tmeta = torch.getItemMeta();
		tmeta.setDisplayName(ChatColor.YELLOW  + "Players" + ChatColor.WHITE + " - " + ChatColor.GREEN + "Enabled");
		tmeta.setLore(ar);
		torch.setItemMeta(tmeta);
		p.getInventory().setItem(getSlot(p),new ItemStack(Material.AIR));
			
		// This expects an entry for p, which a join or onEnable has created.
		if(v.get(p).equals(true)) 
		{
			for(Player all : Bukkit.getOnlinePlayers()) 
			{
				// Unlike onPlayerJoin, there is no hide branch here. Players with false are left
				// as their own toggle set them.
				if(v.get(all).equals(true)) 
				{
					all.showPlayer(p);
					p.showPlayer(all);
				}
			}
			p.getInventory().setItem(getSlot(p), torch);
		}
		else 
		{
			for(Player all : Bukkit.getOnlinePlayers()) 
			{
				all.hidePlayer(p);
				p.hidePlayer(all);
			}
			p.getInventory().setItem(getSlot(p), lever);
		}
	}
	/**
	 * Every drop is undone: the stack goes back into an empty hand, else into the inventory, and
	 * the dropped entity is removed.
	 */
	@EventHandler
	public void onPlayerThrow(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		ItemStack i = e.getItemDrop().getItemStack();
		// Any dropped stack of a configured type id is reset to the configured amount, whether or
		// not it carries the toggle's name and lore.
		if(i.getTypeId() == getConfig().getInt("enabled_item_id")) 
		{
			i.setAmount(getConfig().getInt("enabled_item_amount"));
		}
		else if(i.getTypeId() == getConfig().getInt("disabled_item_id")) 
		{
			i.setAmount(getConfig().getInt("disabled_item_amount"));
		}
		// An empty hand takes the stack directly. Otherwise addItem puts it into the inventory
		// wherever it fits.
		if(p.getItemInHand().getTypeId() == Material.AIR.getId()) 
		{
			p.setItemInHand(i);
		}
		else 
		{
			p.getInventory().addItem(i);
		}
		// The dropped entity is removed after its stack has been returned, so the item is neither
		// lost nor duplicated.
		e.getItemDrop().remove();
	}
	/**
	 * The player name is looked up as a top-level config key. When absent, default_slot is used,
	 * and the result is expected to be a hotbar index from 0 to 8.
	 */
	public int getSlot(Player p) 
	{
		if(getConfig().contains(p.getName())) 
		{
			return getConfig().getInt(p.getName());
		}
		else 
		{
			return getConfig().getInt("default_slot");
		}
	}	
}
