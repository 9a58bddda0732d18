// Stand-in for Bukkit's org.bukkit.command.CommandSender: whoever types a command.
package org.bukkit.command;

/**
 * Only sendMessage, so lambdas serve as senders. Bukkit's has more.
 */
public interface CommandSender {
	void sendMessage(String message);
}
