// The server's part in a try of the plug-in, written for this project: one round on the Bukkit stand-in.
package example;

import java.io.File;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import fendebex.Clue.ClueCraft;

/**
 * Makes each argument a player and has the first run cluestart; when a round starts, it scripts a
 * killing, a respawn, a right-click on a skull block and the murderer's death.
 */
public class ExampleRound {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		World world = server.createWorld("world");
		for(String name : args) {
			new Player(name, world);
		}
		ClueCraft plugin = (ClueCraft)server.loadPlugin();
		if(args.length > 0) {
			server.dispatchCommand(world.getPlayers().get(0), "cluestart");
		}
		if(!plugin.playing) {
			System.out.println("The start is refused: a round needs more than two players.");
			return;
		}
		Player murderer = plugin.murderer, detective = plugin.detective, victim = plugin.innocents.get(0);
		kill(server, victim, murderer);
		server.runTicks(20);
		server.getPluginManager().callEvent(new PlayerRespawnEvent(victim));
		System.out.println(victim.getName() + " respawns in " + victim.getGameMode() + ", flying: " + victim.getAllowFlight() + ", seen by " + murderer.getName() + ": " + murderer.canSee(victim));
		ItemStack[] items = murderer.getInventory().getContents();
		System.out.println(detective.getName() + " right-clicks the body, placed as a head");
		server.getPluginManager().callEvent(new PlayerInteractEvent(detective, Action.RIGHT_CLICK_BLOCK, new Block(Material.SKULL, items[items.length - 1])));
		kill(server, murderer, detective);
	}

	static void kill(Server server, Player victim, Player killer) {
		System.out.println(killer.getName() + " kills " + victim.getName());
		victim.setKiller(killer);
		victim.setLastDamageCause(new EntityDamageEvent(DamageCause.ENTITY_ATTACK));
		server.getPluginManager().callEvent(new PlayerDeathEvent(victim, victim.getName() + " was slain by " + killer.getName()));
	}
}
