// Stand-in for a Bukkit server's console: starts StandInServer with the plugin, lets the op Steve join, and runs
// the lines typed on standard input for the player it acts as, printing what each player was sent.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Loops over standard input until "stop" or its end; each line's first word picks an action for
 * the current player or the console, a RuntimeException from a malformed line is printed with the
 * verb list, and after each line online players' messages are flushed with § codes removed; on
 * exit the plugin is disabled.
 */
public class Console {
	private static final String VERBS = "Lines: /LABEL ARGS, console /LABEL ARGS, player NAME, tp X Y Z, where, hold MATERIAL [DURABILITY], "
			+ "click X Y Z, shoot X Y Z, block X Y Z, inv, quit, stop";

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		new File("plugins").mkdirs();
		StandInServer server = new StandInServer();
		World world = server.getWorld("world");
		Player player = server.join("Steve");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println(VERBS);
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
				case "player":
					player = server.join(words[1]);
					break;
				case "tp":
					player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
							Double.parseDouble(words[3])));
					break;
				case "where":
					Location location = player.getLocation();
					System.out.println(location.getX() + " " + location.getY() + " " + location.getZ());
					break;
				case "hold":
					ItemStack item = new ItemStack(Material.valueOf(words[1].toUpperCase()));
					if (words.length > 2)
						item.setDurability(Short.parseShort(words[2]));
					player.setItemInHand(item);
					break;
				case "click":
					server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
							player.getItemInHand(), block(world, words)));
					break;
				case "shoot":
					server.getPluginManager().callEvent(new ProjectileHitEvent(new Arrow(), block(world, words)));
					break;
				case "block":
					System.out.println(block(world, words).getType());
					break;
				case "inv":
					for (ItemStack stack : player.getInventory().getContents())
						if (stack != null)
							System.out.println(stack.getType() + " x" + stack.getAmount());
					break;
				case "console":
					server.dispatchCommand(System.out::println, line.trim().substring(9));
					break;
				case "quit":
					server.quit(player);
					break;
				default:
					if (line.startsWith("/"))
						server.dispatchCommand(player, line.substring(1));
					else
						System.out.println(VERBS);
				}
			} catch (RuntimeException e) {
				System.out.println(e + "\n" + VERBS);
			}
			for (Player online : server.getOnlinePlayers()) {
				for (String message : online.messages)
					System.out.println("[" + online.getName() + "] " + message.replaceAll("\u00A7.", ""));
				online.messages.clear();
			}
		}
		server.stop();
	}

	private static Block block(World world, String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}
}
