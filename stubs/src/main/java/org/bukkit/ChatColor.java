// Stand-in for Bukkit's org.bukkit.ChatColor: the colours the plugin uses, each printing as its chat code.
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_GREEN('2'), GREEN('a'), ITALIC('o'), UNDERLINE('n');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
