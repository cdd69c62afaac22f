package me.IxviRio.visibility;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class MainTest
{
	Path conf = Path.of("target/Visibility/config.yml");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server s = new Server();
	Main m;

	@BeforeEach
	void load() throws Exception {
		Files.deleteIfExists(conf);
		System.setOut(new PrintStream(out));
		m = (Main) s.load(new File("target/classes"));
	}

	Player run(String l) throws Exception {
		s.line(l);
		return s.players.get(l.split(" ")[0]);
	}

	int slot(Player p, int i) {
		return p.getInventory().items[i].getTypeId();
	}

	@Test
	void enable() throws Exception {
		Yaml y = new Yaml();
		assertEquals((Object) y.load(getClass().getResourceAsStream("/config.yml")), y.load(Files.readString(conf)));
	}

	@Test
	void join() throws Exception {
		Player a = new Player("alice"), b = run("bob join");
		s.players.put("alice", a);
		a.hidePlayer(b);
		b.hidePlayer(a);
		m.getConfig().set("alice", 4);
		run("alice join op");
		assertTrue(a.canSee(b) && b.canSee(a));
		assertEquals(0, slot(a, 0));
		assertEquals(50, slot(a, 4));
		run("alice /visibility");
		run("alice quit");
		a.showPlayer(b);
		b.showPlayer(a);
		run("alice join op");
		assertFalse(a.canSee(b) || b.canSee(a));
		assertEquals(69, slot(a, 4));
	}

	@Test
	void visibility() throws Exception {
		Player a = run("alice join op"), b = run("bob join");
		run("alice /visibility");
		assertFalse(a.canSee(b) || b.canSee(a));
		assertTrue(out.toString().contains("] All Players Have Been Vanished."));
		run("alice /visibility");
		assertTrue(a.canSee(b) && b.canSee(a));
	}

	@Test
	void slot() throws Exception {
		Player a = run("alice join op");
		run("alice /slot 3");
		assertEquals(0, slot(a, 0));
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
	}

	@Test
	void respawn() throws Exception {
		Player a = run("alice join op"), b = run("bob join");
		run("alice right");
		a.setItemInHand(new ItemStack(Material.AIR));
		a.showPlayer(b);
		b.showPlayer(a);
		run("alice respawn");
		assertEquals(69, slot(a, 0));
		assertFalse(a.canSee(b) || b.canSee(a));
	}

	@Test
	void drop() throws Exception {
		Player a = run("alice join op");
		a.getItemInHand().setAmount(5);
		run("alice drop");
		assertTrue(a.getItemInHand().toString().startsWith("50:0 x1 "));
		a.setItemInHand(new ItemStack(1, 7, (short) 0, (byte) 0));
		run("alice drop");
		assertTrue(a.getItemInHand().toString().startsWith("1:0 x7"));
		assertFalse(out.toString().contains("ground"));
	}

	@Test
	void denied() throws Exception {
		Player a = run("alice join"), b = run("bob join");
		run("alice /visibility");
		run("alice right");
		run("alice /slot 2");
		assertTrue(a.canSee(b) && b.canSee(a));
		assertEquals(50, slot(a, 0));
		String no = "to alice: You may not change what you see.\n";
		assertTrue(out.toString().contains(no + no + "to alice: You may not move the visibility item."));
	}

	@Test
	void nodes() throws Exception {
		Player a = run("alice join visibility.use visibility.slot"), b = run("bob join");
		run("alice /slot");
		run("alice left");
		assertEquals(50, slot(a, 0));
		assertTrue(a.canSee(b));
		run("alice right");
		run("alice /slot 2");
		assertEquals(69, slot(a, 2));
		assertFalse(a.canSee(b) || b.canSee(a));
	}
}
