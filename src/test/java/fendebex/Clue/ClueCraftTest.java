/*
 * Exercises the ClueCraft plug-in on the stub Bukkit server. Each test calls enable to write an
 * optional config.yml, create players in one world and load the plug-in. It then fires events
 * through the plug-in manager and checks what players were told, their inventories, game modes,
 * health and visibility, and the plug-in's playing, murderer, detective and innocents fields. The
 * helpers rely on the fields that enable sets, so enable must run first. Calling enable again in
 * one test builds a fresh server but keeps the temporary folder and its config.
 */
package fendebex.Clue;

import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClueCraftTest {
	/**
	 * JUnit gives each test a new empty folder, so a config.yml written in one test never reaches
	 * another.
	 */
	@TempDir
	File dir;
	Server server;
	World world;
	ClueCraft plugin;
	Player alice;

	// A server with config.yml (when given) and players in one world, and the plug-in loaded.
	void enable(String config, int players) throws Exception {
		// The file is written only when a config is given; with null, the plug-in is left to write
		// its defaults.
		File file = new File(dir, "plugins/ClueCraft/config.yml");
		if(config != null) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes());
		}
		// The stub server's constructor also makes itself Bukkit's static server, so broadcasts
		// reach the players of the latest enable.
		server = new Server(dir);
		world = server.createWorld("world");
		for(int i = 0; i < players; i++) {
			new Player("Player" + i, world);
		}
		plugin = (ClueCraft)server.loadPlugin();
		// The world lists players in creation order, so alice is always Player0.
		alice = world.getPlayers().get(0);
	}

	void start() throws Exception {
		enable(null, 4);
		server.dispatchCommand(alice, "cluestart");
	}

	boolean cancelled(Event event) {
		// The stub gives every event a cancel flag, so death and login events go through this too,
		// with their result ignored.
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	PlayerDeathEvent kill(Player victim, Player killer, DamageCause cause) {
		// Killer and damage cause are set on the victim before the event fires, since death
		// handling reads them from the player; a null killer makes a death without a killer.
		victim.setKiller(killer);
		victim.setLastDamageCause(new EntityDamageEvent(cause));
		PlayerDeathEvent event = new PlayerDeathEvent(victim, "died");
		cancelled(event);
		return event;
	}

	// All that the player was told, without colour codes.
	String said(Player p) {
		// Strips each section sign and the character after it; joining with newlines lets an
		// endsWith check span two messages.
		return String.join("\n", p.getMessages()).replaceAll("\u00a7.", "");
	}

	// The player right-clicks the body placed as a head.
	String find(Player p, ItemStack body) {
		// The body is the only drop of a SKULL block, and the result is everything the player was
		// told so far, not just this click's replies.
		cancelled(new PlayerInteractEvent(p, RIGHT_CLICK_BLOCK, new Block(SKULL, body)));
		return said(p);
	}

	boolean click(Player p, Action action) {
		return cancelled(new PlayerInteractEvent(p, action, null));
	}

	ItemStack dropped() {
		// World.dropItem appends, so the last entity is the most recent drop.
		return ((Item)world.getEntities().get(world.getEntities().size() - 1)).getItemStack();
	}

	@Test
	void enableWritesConfigAndKeepsEdits() throws Exception {
		enable(null, 3);
		File file = new File(dir, "plugins/ClueCraft/config.yml");
		assertEquals("CustomMap: true\nCustomMapSaveName: Mansion\nSpawnX: 76\nSpawnY: 91\nSpawnZ: 181\n", new String(Files.readAllBytes(file.toPath())));
		// A second enable reads a config holding only SpawnX; the saved file keeps 5 and gains the
		// missing defaults, and the start uses X 5.
		enable("SpawnX: 5\n", 3);
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("SpawnX: 5\nSpawnY: 91"));
		server.dispatchCommand(alice, "cluestart");
		assertEquals(5, alice.getLocation().getX());
	}

	@Test
	void startNeedsThreePlayersAndGivesRolesSwordsAndSpawn() throws Exception {
		enable(null, 2);
		server.dispatchCommand(alice, "cluestart");
		assertFalse(plugin.playing);
		enable(null, 4);
		// Creative mode and an extra skull show that the start resets each player to survival with
		// only a sword.
		alice.setGameMode(GameMode.CREATIVE);
		alice.getInventory().addItem(new ItemStack(SKULL_ITEM, 1));
		assertTrue(server.dispatchCommand(alice, "cluestart"));
		// A second start while playing must tell nobody anything: the checks below expect exactly
		// one role message per player.
		server.dispatchCommand(alice, "cluestart");
		assertNotSame(plugin.murderer, plugin.detective);
		// Four players give one murderer, one detective and two innocents.
		assertEquals(2, plugin.innocents.size());
		for(Player p : world.getPlayers()) {
			String role = p == plugin.murderer ? "the murderer!" : p == plugin.detective ? "the detective!" : "an innocent.";
			assertEquals("You are " + role, said(p));
			assertEquals(GameMode.SURVIVAL, p.getGameMode());
			assertEquals(WOOD_SWORD, p.getInventory().getContents()[0].getType());
			assertEquals(1, p.getInventory().getContents().length);
			Location l = p.getLocation();
			assertEquals("76.0 91.0 181.0", l.getX() + " " + l.getY() + " " + l.getZ());
		}
		assertFalse(server.dispatchCommand(alice, "other"));
	}

	@Test
	void roundTaskHalvesBodyCarriersAndFeeds() throws Exception {
		start();
		alice.getInventory().addItem(new ItemStack(SKULL_ITEM, 1));
		alice.setFoodLevel(5);
		// One tick lets the round task halve the max health of a skull carrier and refill food to
		// 20.
		server.runTicks(1);
		assertEquals(10, alice.getMaxHealth());
		assertEquals(20, alice.getFoodLevel());
		alice.getInventory().clear();
		// Without the skull, max health is back to 20 within 20 ticks.
		server.runTicks(20);
		assertEquals(20, alice.getMaxHealth());
		// After endGame, the task no longer changes health, even over 40 ticks with a skull
		// carried.
		plugin.endGame();
		alice.getInventory().addItem(new ItemStack(SKULL_ITEM, 1));
		server.runTicks(40);
		assertEquals(20, alice.getMaxHealth());
	}

	@Test
	void deathLeavesBodyAndTellsRoles() throws Exception {
		start();
		Player m = plugin.murderer, v = plugin.innocents.get(0), v2 = plugin.innocents.get(1);
		assertEquals("", kill(v, m, ENTITY_ATTACK).getDeathMessage());
		// With a killer, the body goes into the killer's inventory after the sword in slot 0.
		ItemStack body = m.getInventory().getContents()[1];
		assertEquals(v.getName(), ((SkullMeta)body.getItemMeta()).getOwner());
		assertEquals(v.getName() + "'s Body", body.getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
		// No tick has run, so the death itself halves the murderer's max health.
		assertEquals(10, m.getMaxHealth());
		assertTrue(said(v).endsWith("You were killed by " + m.getName() + ", the murderer!"));
		assertTrue(said(m).endsWith(v.getName() + " was an innocent!"));
		// Without a killer, the body drops into the world; with the detective and an innocent
		// alive, the round goes on.
		kill(v2, null, FALL);
		assertEquals(v2.getName(), ((SkullMeta)dropped().getItemMeta()).getOwner());
		assertTrue(plugin.playing);
	}

	@Test
	void roundEndsWhenMurdererDiesOrAllOthersAre() throws Exception {
		start();
		kill(plugin.murderer, plugin.detective, ENTITY_ATTACK);
		assertFalse(plugin.playing);
		assertTrue(said(alice).endsWith("The murderer, " + plugin.murderer.getName() + ", has died!"));
		server.dispatchCommand(alice, "cluestart");
		Player m = plugin.murderer;
		kill(plugin.detective, m, ENTITY_ATTACK);
		// A killed innocent leaves the list, so innocents.get(0) below is the last living one; the
		// round ends only at its death, even by a fall.
		kill(plugin.innocents.get(0), m, ENTITY_ATTACK);
		assertTrue(plugin.playing);
		kill(plugin.innocents.get(0), null, FALL);
		assertFalse(plugin.playing);
		assertTrue(said(alice).endsWith("The murderer, " + m.getName() + ", has killed everyone!"));
	}

	@Test
	void findingABodyNamesItAndTellsTheDetectiveOnce() throws Exception {
		start();
		Player m = plugin.murderer, v = plugin.innocents.get(0), i = plugin.innocents.get(1);
		kill(v, m, ENTITY_ATTACK);
		ItemStack body = m.getInventory().getContents()[1];
		// An innocent's find is told to the finder, then announced to all, hence the check across
		// two lines.
		assertTrue(find(i, body).endsWith("You have found the body of " + v.getName() + "!\nThe body of " + v.getName() + " has been found!"));
		// The detective gets a clue and no announcement; an unnamed weapon shows as its material
		// data, here WOOD_SWORD(0).
		assertTrue(find(plugin.detective, body).endsWith("You have found the body of " + v.getName() + "!\nThey seem to have been stabbed to death by a WOOD_SWORD(0)."));
		// Counts by splitting: one announcement gives two parts.
		assertEquals(1, said(m).split("has been found").length - 1);
	}

	@Test
	void detectiveReadsTheWeaponOrCause() throws Exception {
		start();
		Player m = plugin.murderer, d = plugin.detective, v = plugin.innocents.get(0);
		ItemStack knife = new ItemStack(WOOD_SWORD, 1);
		ItemMeta meta = knife.getItemMeta();
		meta.setDisplayName("Knife");
		knife.setItemMeta(meta);
		// Clearing first puts the knife in slot 0, the slot the stub's getItemInHand returns.
		m.getInventory().clear();
		m.getInventory().addItem(knife);
		kill(v, m, ENTITY_ATTACK);
		assertTrue(find(d, m.getInventory().getContents()[1]).contains("stabbed to death by a Knife."));
		m.getInventory().clear();
		// An empty hand makes the clue a punch; with the inventory cleared, the new body sits in
		// slot 0.
		kill(plugin.innocents.get(0), m, ENTITY_ATTACK);
		assertTrue(find(d, m.getInventory().getContents()[0]).contains("punched to death."));
		// Without a killer, the clue comes from the damage cause; VOID has no clue of its own and
		// gets the fallback text.
		kill(v, null, DROWNING);
		assertTrue(find(d, dropped()).contains("Their lungs are full of water..."));
		kill(v, null, VOID);
		assertTrue(find(d, dropped()).contains("You can't figure out how they died..."));
	}

	@Test
	void customMapCancelsClicksBodyDropsAndCreaturesInTheRoundOnly() throws Exception {
		enable(null, 4);
		World other = server.createWorld("other");
		Player eve = new Player("Eve", other);
		assertFalse(click(alice, LEFT_CLICK_BLOCK));
		assertFalse(cancelled(new CreatureSpawnEvent(new Entity(alice.getLocation()))));
		server.dispatchCommand(alice, "cluestart");
		// In the round, only block left-clicks in the game world are cancelled.
		assertTrue(click(alice, LEFT_CLICK_BLOCK));
		assertFalse(click(alice, RIGHT_CLICK_AIR));
		assertFalse(click(eve, LEFT_CLICK_BLOCK));
		Item body = world.dropItem(alice.getLocation(), new ItemStack(SKULL_ITEM, 1));
		// Dropping a skull is refused in the game world; swords and players elsewhere are
		// unaffected.
		assertTrue(cancelled(new PlayerDropItemEvent(alice, body)));
		assertFalse(cancelled(new PlayerDropItemEvent(eve, body)));
		assertFalse(cancelled(new PlayerDropItemEvent(alice, world.dropItem(alice.getLocation(), new ItemStack(WOOD_SWORD, 1)))));
		// Creature spawns are cancelled only in the game world; eve serves as an entity in the
		// other one.
		assertTrue(cancelled(new CreatureSpawnEvent(new Entity(alice.getLocation()))));
		assertFalse(cancelled(new CreatureSpawnEvent(eve)));
		// Joining or respawning in another world makes no spectator, and a death there drops no
		// body.
		cancelled(new PlayerLoginEvent(eve));
		cancelled(new PlayerRespawnEvent(eve));
		assertEquals(GameMode.SURVIVAL, eve.getGameMode());
		kill(eve, null, FALL);
		assertTrue(other.getEntities().isEmpty());
	}

	@Test
	void withoutCustomMapNoSwordsSpawnFoodOrCancels() throws Exception {
		// With CustomMap false, the round gives no sword, no spawn teleport, no food refill and
		// none of the cancels.
		enable("CustomMap: false\n", 4);
		server.dispatchCommand(alice, "cluestart");
		assertEquals(0, alice.getInventory().getContents().length);
		assertEquals(0, alice.getLocation().getX());
		alice.setFoodLevel(5);
		server.runTicks(1);
		assertEquals(5, alice.getFoodLevel());
		assertFalse(click(alice, LEFT_CLICK_BLOCK));
		assertFalse(cancelled(new PlayerDropItemEvent(alice, world.dropItem(alice.getLocation(), new ItemStack(SKULL_ITEM, 1)))));
		assertFalse(cancelled(new CreatureSpawnEvent(alice)));
	}

	@Test
	void deadAndLatePlayersSpectateUntilTheRoundEnds() throws Exception {
		start();
		Player m = plugin.murderer, a = plugin.innocents.get(0), b = plugin.innocents.get(1);
		// A dead player respawns as a flying creative spectator hidden from the living murderer.
		kill(a, m, ENTITY_ATTACK);
		cancelled(new PlayerRespawnEvent(a));
		assertEquals(GameMode.CREATIVE, a.getGameMode());
		assertTrue(a.getAllowFlight());
		assertFalse(m.canSee(a));
		kill(b, m, ENTITY_ATTACK);
		cancelled(new PlayerRespawnEvent(b));
		assertTrue(a.canSee(b) && b.canSee(a));
		Player late = new Player("Late", world);
		// A player logging in mid-round spectates the same way and sees the other spectators.
		cancelled(new PlayerLoginEvent(late));
		assertEquals(GameMode.CREATIVE, late.getGameMode());
		assertFalse(m.canSee(late));
		assertTrue(late.canSee(a) && a.canSee(late));
		// The murderer's death ends the round, and every player sees every spectator again.
		kill(m, plugin.detective, ENTITY_ATTACK);
		for(Player p : world.getPlayers()) {
			assertTrue(p.canSee(a) && p.canSee(b) && p.canSee(late));
		}
	}
}
