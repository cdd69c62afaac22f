/*
 * Runs the plug-in in target/classes against the stub Server. Each test starts with no saved
 * config, captured standard output and a freshly loaded plug-in. It then feeds typed lines such as
 * "alice join op" and checks who sees whom, the type ids in hotbar slots and the printed text. The
 * visibility item has type 50 while others are shown and 69 while they are hidden.
 */
package me.IxviRio.visibility;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest
{
	Path conf = Path.of("target/Visibility/config.yml");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The constructor points Bukkit's static entry at this server.
	 */
	Server s = new Server();
	Main m;

	@BeforeEach
	void load() throws Exception {
		Files.deleteIfExists(conf);
		System.setOut(new PrintStream(out));
		m = (Main) s.load(new File("target/classes"));
	}

	Player run(String... lines) throws Exception {
		for (String l : lines)
			s.line(l);
		// Returns the player named by the first word of the first line, so at least one line must
		// be given.
		return s.players.get(lines[0].split(" ")[0]);
	}

	int slot(Player p, int i) {
		return p.getInventory().items[i].getTypeId();
	}

	ItemStack stack(int id, int n) {
		return new ItemStack(id, n, (short) 0, (byte) 0);
	}

	@Test
	void enable() throws Exception {
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(conf));
	}

	@Test
	void join() throws Exception {
		// alice joins as this same object; with her saved slot 4 and the shown state, joining must
		// undo the earlier hiding both ways.
		Player a = new Player("alice"), b = run("bob join");
		s.players.put("alice", a);
		a.hidePlayer(b);
		b.hidePlayer(a);
		m.getConfig().set("alice", 4);
		run("alice join op");
		assertTrue(a.canSee(b) && b.canSee(a));
		assertEquals(50, slot(a, 4));
		run("alice /visibility", "alice quit");
		a.showPlayer(b);
		b.showPlayer(a);
		// The hidden choice outlives quitting, so rejoining hides both again.
		run("alice join op");
		assertFalse(a.canSee(b) || b.canSee(a));
		assertEquals(69, slot(a, 4));
	}

	@Test
	void visibility() throws Exception {
		Player a = run("alice join op", "alice /visibility"), b = run("bob join");
		assertFalse(a.canSee(b) || b.canSee(a));
		assertTrue(out.toString().contains("] All Players Have Been Vanished."));
		// Toggling twice leaves carol shown, yet alice's hiding still blocks sight both ways.
		Player c = run("carol join op", "carol /visibility", "carol /visibility");
		assertFalse(a.canSee(c) || c.canSee(a));
		run("alice /visibility");
		assertTrue(a.canSee(b) && b.canSee(a) && b.canSee(c));
	}

	@Test
	void slot() throws Exception {
		Player a = run("alice join op");
		a.getInventory().setItem(3, stack(1, 7));
		// Moving to slot 3 swaps places with the stack there; slot 40 is rejected.
		run("alice /slot 3", "alice /slot 40");
		assertEquals(1, slot(a, 0));
		assertEquals(50, slot(a, 3));
		assertTrue(Files.readString(conf).contains("alice: 3\n"));
	}

	@Test
	void rightClick() throws Exception {
		Player a = run("alice join op"), b = run("bob join");
		run("alice right");
		assertFalse(a.canSee(b) || b.canSee(a));
		assertEquals(69, a.getItemInHand().getTypeId());
		run("alice right");
		assertTrue(a.canSee(b) && b.canSee(a));
		assertEquals(50, a.getItemInHand().getTypeId());
		// A plain stack of type 50 lacks the plug-in's meta, so right-clicking it toggles nothing.
		a.setItemInHand(stack(50, 5));
		run("alice right");
		assertTrue(a.canSee(b) && a.getItemInHand().toString().startsWith("50:0 x5"));
	}

	@Test
	void respawn() throws Exception {
		Player a = run("alice join op", "alice right"), b = run("bob join");
		a.getItemInHand().setAmount(0);
		a.showPlayer(b);
		b.showPlayer(a);
		run("alice respawn");
		assertEquals(69, slot(a, 0));
		assertFalse(a.canSee(b) || b.canSee(a));
		// After a second load, the last respawn only has to finish without throwing.
		s.load(new File("target/classes"));
		run("alice respawn");
	}

	@Test
	void drop() throws Exception {
		Player a = run("alice join op", "alice drop");
		assertEquals(50, slot(a, 0));
		a.setItemInHand(stack(1, 7));
		run("alice drop");
		assertTrue(a.getItemInHand().toString().startsWith("1:0 x7"));
		assertFalse(out.toString().contains("ground"));
	}

	@Test
	void denied() throws Exception {
		// Without op or permissions, /visibility, the first right click and /slot are refused; the
		// later right click on empty slot 1 prints nothing.
		Player a = run("alice join", "alice /visibility", "alice right", "alice /slot 2", "alice hold 1", "alice right");
		Player b = run("bob join");
		assertTrue(a.canSee(b) && b.canSee(a));
		assertEquals(50, slot(a, 0));
		String no = "to alice: You may not change what you see.\n";
		assertTrue(out.toString().endsWith(no + no + "to alice: You may not move the visibility item.\n"));
		run("alice quit", "alice join visibility.use visibility.slot", "alice hold 0", "alice /slot", "alice left");
		assertTrue(a.canSee(b));
		run("alice right", "alice /slot 2");
		assertEquals(69, slot(a, 2));
		assertFalse(a.canSee(b) || b.canSee(a));
	}
}
