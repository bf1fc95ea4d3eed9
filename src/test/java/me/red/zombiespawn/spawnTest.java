/*
 * Drives the plug-in named in plugin.yml through Server and checks its commands, spawning task and
 * entity handlers. Each test calls start first, since run, entity and saved use the server and
 * file it sets. saved rereads the file, so assertions see only what the plug-in wrote to disk.
 */
package me.red.zombiespawn;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class spawnTest {
	/**
	 * Bone has chance 0 while flesh and c have 100; the death tests expect only A and C to drop.
	 */
	static final String CONFIG = "spawnoptions: {delay: 1, tostart: 1, maxamount: 2, radius: 3, entitytype: ZOMBIE}\n"
			+ "monsters: [ZOMBIE]\nitems:\n  flesh: {type: ROTTEN_FLESH, amount: 3, chance: 100, name: A}\n"
			+ "  bone: {type: BONE, amount: 1, chance: 0, name: B}\n  c: {type: BONE, amount: 2, chance: 100, name: C}\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	File file;

	void start(String config) throws Exception {
		// Server.enable gives the plug-in the data folder plugins/<name from plugin.yml>, so this
		// path holds only while that name is ZombieSpawn.
		file = new File(folder.getRoot(), "plugins/ZombieSpawn/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), config);
		server = new Server(folder.getRoot(), new PrintStream(out, false, "UTF-8"));
		server.enable();
	}

	YamlConfiguration saved() { return YamlConfiguration.loadConfiguration(file); }

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString("UTF-8");
	}

	void entity(EntityType type, String name) {
		// Created with no location, so it prints as at null, and added straight to the world's
		// live entity list.
		Entity entity = new Entity(type, null);
		entity.setCustomName(name);
		server.world.getEntities().add(entity);
	}

	@Test
	public void enableKeepsTheUsersKeysAndAddsTheDefaults() throws Exception {
		start("spawnoptions: {delay: 5}");
		// The file sets only delay, so the maxamount of 5 and the spawns section checked next must
		// come from the bundled defaults, merged and saved during enable.
		assertEquals(5, saved().getInt("spawnoptions.delay"));
		assertEquals(5, saved().getInt("spawnoptions.maxamount"));
		assertNotNull(saved().getConfigurationSection("spawns"));
	}

	@Test
	public void taskSpawnsWithinTheRadiusUpToMaxamount() throws Exception {
		start(CONFIG);
		// wait 5 runs 100 scheduler ticks, enough here for the counter to reach maxamount 2.
		run("tp 100 70 -20", "/zombie newspawnpoint a", "wait 5");
		assertEquals(2, saved().getInt("spawns.a.amount"));
		for (Entity entity : server.world.getEntities())
			assertTrue(entity.toString().matches("ZOMBIE a at (97|98|99|100|101|102).0 70.0 -(18|19|20|21|22|23).0"));
	}

	@Test
	public void usageAndPermission() throws Exception {
		start("");
		assertEquals("§c/zombie <command> <name>\n", run("/zombie"));
		server.player.setOp(false);
		assertEquals("§cYou have not permission for this command!\n", run("/zombie list"));
	}

	@Test
	public void listAndSpawns() throws Exception {
		start("commandslist: [x, y]");
		assertEquals("§aCommands List:\n§ax\n§ay\n", run("/zombie list"));
		run("/zombie newspawnpoint a", "/zombie newspawnpoint b");
		assertEquals("§aSpawns List:\n§aa\n§ab\n", run("zombie spawns"));
	}

	@Test
	public void newspawnpointStoresThePlayersPlaceAndRefusesBadNames() throws Exception {
		start("");
		run("tp 1 2 3", "/zombie newspawnpoint a", "tp 4 5 6");
		assertEquals("§cThis spawn point already exists!\n", run("/zombie newspawnpoint a"));
		assertEquals("§c/zombie <command> <name>\n", run("/zombie newspawnpoint"));
		assertEquals("§cName can not contain only numbers!\n", run("/zombie newspawnpoint 42"));
		// A line without the slash comes from the console, which is not a player.
		assertEquals("§cOnly a player can set a spawn point!\n", run("zombie newspawnpoint b"));
		assertEquals("{a={world=world, x=1.0, y=2.0, z=3.0, amount=0}}", saved().get("spawns").toString());
	}

	@Test
	public void removespawnpoint() throws Exception {
		start("");
		run("/zombie newspawnpoint a", "/zombie removespawnpoint a");
		assertNull(saved().get("spawns.a"));
		assertEquals("§cThis spawn point doesn't exist!\n", run("/zombie removespawnpoint a"));
	}

	@Test
	public void clearSetsTheCountersToZero() throws Exception {
		start(CONFIG);
		run("/zombie newspawnpoint a", "wait 5", "/zombie clear");
		assertEquals(0, saved().getInt("spawns.a.amount"));
	}

	@Test
	public void reloadReadsTheFileAndLaterSavesKeepIt() throws Exception {
		start("");
		Files.writeString(file.toPath(), "commandslist: [edited]\nspawns: {}");
		// The file was rewritten on disk after enable; the later save must keep commandslist as
		// edited, so reload has to replace the config held in memory.
		run("/zombie reload", "/zombie newspawnpoint c");
		assertEquals("[edited]", saved().getStringList("commandslist").toString());
		assertNotNull(saved().get("spawns.c"));
	}

	@Test
	public void onlyZombiesAndSkeletonsStopBurning() throws Exception {
		start("");
		entity(EntityType.ZOMBIE, "z");
		entity(EntityType.SKELETON, "s");
		entity(EntityType.CREEPER, "c");
		assertEquals("ZOMBIE z at null: fire cancelled\nSKELETON s at null: fire cancelled\nCREEPER c at null: burns\n",
				run("burn z", "burn s", "burn c"));
	}

	@Test
	public void deathLowersItsSpawnsCounterAndDropsListedMonstersItems() throws Exception {
		start(CONFIG);
		run("/zombie newspawnpoint a", "/zombie newspawnpoint b", "wait 5");
		// Both points reach 2; killing one entity named a drops A and C, not the chance-0 bone,
		// and lowers only a's counter.
		assertTrue(run("kill a").endsWith("drops: [3 ROTTEN_FLESH 'A', 2 BONE 'C']\n"));
		assertEquals("1 2", saved().getInt("spawns.a.amount") + " " + saved().getInt("spawns.b.amount"));
		entity(EntityType.CREEPER, "c");
		assertTrue(run("kill c").endsWith("drops: []\n"));
	}

	@Test
	public void onlyOneItemTypeToDrop() throws Exception {
		// ZOMBIE} occurs once, at entitytype, so the flag lands inside spawnoptions.
		start(CONFIG.replace("ZOMBIE}", "ZOMBIE, only_one_item_type_to_drop: true}"));
		entity(EntityType.ZOMBIE, "z");
		assertTrue(run("kill z").endsWith("drops: [3 ROTTEN_FLESH 'A']\n"));
	}

	@Test
	public void disableSavesTheConfig() throws Exception {
		start("");
		// Changed only in memory, so the file holds 7 afterwards only if disable saves.
		server.plugin.getConfig().set("spawns.a.amount", 7);
		server.disable();
		assertEquals(7, saved().getInt("spawns.a.amount"));
	}
}
