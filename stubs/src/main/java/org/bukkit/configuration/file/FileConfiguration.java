// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: the plugin's config, which the plugin only holds.
package org.bukkit.configuration.file;

public class FileConfiguration {
}
