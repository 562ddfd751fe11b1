// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

    public FileConfiguration getConfig() {
        try {
            // Reads only the data folder's config.yml; Bukkit also applies the jar's config.yml as
            // defaults, which this stub does not.
            if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Server getServer() { return server; }

    public PluginDescriptionFile getDescription() { return description; }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return Logger.getLogger(description.getName()); }
}
