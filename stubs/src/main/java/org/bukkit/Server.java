// Stand-in for the Bukkit server: a console program that loads plug-in jars and feeds them commands and chat.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final List<String> ops = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public Server(File folder, PrintStream out) throws IOException {
        this.folder = folder;
        this.out = out;
        // Reads ops as one name per line from ops.txt; Bukkit servers keep them in ops.json.
        if (new File(folder, "ops.txt").exists()) ops.addAll(Files.readAllLines(new File(folder, "ops.txt").toPath()));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]), System.out);
        File[] jars = new File(args[0], "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            server.handle(in.nextLine());
        }
    }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(name, "" + yml.get("version")), new File(folder, "plugins/" + name));
        for (Object command : ((Map<?, ?>) yml.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command.toString(), plugin);
        }
        plugin.onEnable();
    }

    /** "/cmd args" is the console's command, "Name /cmd args" the player Name's, "Name text" Name's chat. */
    public void handle(String line) throws Exception {
        String[] parts = line.startsWith("/") ? new String[] {"CONSOLE", line} : (line + " ").split(" ", 2);
        CommandSender sender = line.startsWith("/") ? new CommandSender(parts[0], out) : new Player(parts[0], ops.contains(parts[0]), out);
        if (parts[1].startsWith("/")) {
            String[] words = parts[1].trim().substring(1).split(" +");
            JavaPlugin plugin = commands.get(words[0]);
            if (plugin == null) {
                sender.sendMessage("Unknown command.");
            } else {
                // The result of onCommand is dropped, so a false return shows no usage message, as
                // Bukkit would.
                plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        } else if (sender instanceof Player) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, parts[1].trim());
            // Listeners run at once on this thread with no cancellation, unlike Bukkit, which can
            // fire this event off the main thread.
            pluginManager.callEvent(event);
            out.println(String.format(event.getFormat(), parts[0], event.getMessage()));
        }
    }

    public PluginManager getPluginManager() { return pluginManager; }
}
