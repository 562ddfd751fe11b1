/*
 * Translates players' chat messages from English into a language each player picks, using the
 * gtranslate library's Translator and Language classes. On enable it saves the default config,
 * registers itself as a listener, and fills a static map from language codes to names by
 * reflecting over the String fields of Language. The /translate command lets a player list names,
 * set a language by name, or reset it. The choice is stored under userData.<uuid>.language in the
 * plugin config and saved at once. The chat handler reads that entry and rewrites the message and
 * format with a language tag.
 */
package me.mivator.spigot;

import com.gtranslate.Language;
import com.gtranslate.Translator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GoogleTranslate extends JavaPlugin implements Listener {
    private static final String PREFIX = "§8[§9G§co§6o§9g§al§ce §7Translate§8] §f";
    private static final String CHAT_PREFIX = "§8(§7{lang}§8) §f";

    /**
     * Keys are language codes and values are field names with underscores turned into hyphens. It
     * is filled in onEnable and read by the chat handler, the list command and the name lookup.
     */
    private static HashMap<String, String> languages = new HashMap<>();

    /**
     * Treats the configured defaultLanguage as a name, matched case-insensitively against the map
     * values, and returns its code. A name not in the map falls back to "en".
     */
    public String getDefaultLanguage() {
        String cfgLang = getConfig().getString("defaultLanguage");
        String lang = getLanguage(cfgLang);
        if (lang != null) return lang;
        return "en";
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);

        // Map each language code constant to its field name, e.g. "CHINESE_SIMPLIFIED" -> "CHINESE-SIMPLIFIED".
        try {
            for (Field field : Language.getInstance().getClass().getDeclaredFields()) {
                if (field.getType() == String.class) {
                    // For a static field the object passed to get is ignored, so any argument
                    // reads the constant's value.
                    String code = (String) field.get(String.class);
                    languages.put(code, field.getName().replaceAll("_", "-"));
                }
            }
        } catch (Exception e) {
            // A reflection failure is only printed, and the plugin stays enabled with whatever
            // entries were added before it.
            e.printStackTrace();
        }
    }

    /**
     * Executes chat translation.
     * @param event The chat event.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // An empty result means no stored choice, or a stored choice equal to the server default;
        // with "en" as well, it leaves the chat event untouched.
        String language = getLanguage(event.getPlayer());
        if (language.length() == 0 || language.equalsIgnoreCase("en")) return;
        String newMsg = Translator.getInstance().translate(event.getMessage(), "en", language);

        // If the format does not contain the literal message text, replace leaves it unchanged,
        // and the translated text reaches chat through setMessage below.
        String msg = event.getFormat().replace(event.getMessage(), newMsg);
        // For example, a code mapped to CHINESE-SIMPLIFIED gives the tag "(Chinese-Simplified)"
        // before the format.
        event.setFormat(CHAT_PREFIX.replaceAll("\\{lang\\}", niceText(languages.get(language))) + msg);
        event.setMessage(newMsg);
    }

    /**
     * Executes on command.
     * @param sender Sender of the command.
     * @param cmd The command.
     * @param label The command alias.
     * @param args String arguments.
     * @return Whether the command was handled.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Other commands return false, while every /translate path returns true.
        if (cmd.getName().equalsIgnoreCase("translate")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(PREFIX + "§cOnly players can send that command!");
                return true;
            }
            Player player = (Player) sender;
            if (args.length == 0) {
                sender.sendMessage(PREFIX + "§3" + getDescription().getName() + " v" + getDescription().getVersion() + " by ExampleDev");
                if (player.hasPermission("gtranslate.use")) {
                    sender.sendMessage(PREFIX + "§8/" + label + " §7list §f- List all languages that can be used.");
                    sender.sendMessage(PREFIX + "§8/" + label + " §7reset §f- Set language to English.");
                    sender.sendMessage(PREFIX + "§8/" + label + " §7set [language] §f- Set language.");
                }
            } else if (args.length == 1) {
                if (player.hasPermission("gtranslate.use")) {
                    if (args[0].equalsIgnoreCase("reset")) {
                        setLanguage(player, "en");
                        sender.sendMessage(PREFIX + "§aLanguage reset to " + niceText(Language.getInstance().getNameLanguage(getDefaultLanguage(), "en")));
                    } else if (args[0].equalsIgnoreCase("list")) {
                        String languagesStr = "";
                        // The names follow HashMap iteration order, so the list order is
                        // unspecified.
                        ArrayList<String> names = new ArrayList<>(languages.values());
                        for (int i = 0; i < names.size(); i++) {
                            String name = niceText(names.get(i));
                            // A separator follows every name but the last, so three names give "A,
                            // B, C".
                            languagesStr += name + (i != names.size() - 1 ? ", " : "");
                        }

                        sender.sendMessage(PREFIX + "§7Languages: ");
                        sender.sendMessage(languagesStr);
                    } else {
                        sender.sendMessage(PREFIX + "§cIncorrect syntax. Type §7/" + label + " §cfor help.");
                    }
                } else {
                    sender.sendMessage(PREFIX + "§cYou don't have permission to perform that command!");
                }
            } else if (args.length == 2) {
                if (player.hasPermission("gtranslate.use")) {
                    if (args[0].equalsIgnoreCase("set")) {
                        // The argument is a language name, not a code, and is looked up
                        // case-insensitively.
                        String language = getLanguage(args[1]);
                        if (language != null) {
                            setLanguage(player, language);
                            // This echoes the name as the player typed it, formatted, not the
                            // stored map value.
                            sender.sendMessage(PREFIX + "§aLanguage set to " + niceText(args[1]));
                        } else {
                            sender.sendMessage(PREFIX + "§cLanguage not found! Type §7/" + label + " list §cfor a list of languages.");
                        }
                    }
                } else {
                    sender.sendMessage(PREFIX + "§cYou don't have permission to perform that command!");
                }
            } else {
                sender.sendMessage(PREFIX + "§cIncorrect syntax. Type §7/" + label + " §cfor help.");
            }
            return true;
        }
        return false;
    }

    /**
     * Capitalizes each hyphen-separated part of some text and lowercases the rest.
     *
     * @param input Input.
     * @return Output.
     */
    public String niceText(String input) {
        // "chinese-SIMPLIFIED" becomes "Chinese-Simplified" and "FRENCH" becomes "French". Each
        // part needs at least one character, since substring(0, 1) reads it.
        if (input.contains("-")) {
            String[] data = input.split("-");
            input = data[0].substring(0, 1).toUpperCase() + data[0].substring(1, data[0].length()).toLowerCase();
            for (int j = 1; j < data.length; j++) {
                String part = data[j];
                input += "-"+part.substring(0, 1).toUpperCase() + part.substring(1, part.length()).toLowerCase();
            }
        } else {
            input = input.substring(0, 1).toUpperCase() + input.substring(1, input.length()).toLowerCase();
        }

        return input;
    }

    /**
     * Get the language code for a language name.
     * @param name Language name.
     * @return The code, or null if not found.
     */
    public String getLanguage(String name) {
        // This is a linear scan over the map. If two codes shared a name, the first in HashMap
        // order would win.
        for(Map.Entry<String, String> entry : languages.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Set a player's language.
     * @param player The player.
     * @param language Language.
     * @return Result
     */
    public synchronized String setLanguage(Player player, String language) {
        // Writes the code to the config and saves the file on every call. Being synchronized with
        // getLanguage(Player), it keeps command writes and asynchronous chat reads from
        // interleaving.
        String node = "userData."+player.getUniqueId().toString()+".language";
        getConfig().set(node, language);
        saveConfig();

        return getConfig().getString(node);
    }

    /**
     * Get a player's language
     * @param player The player.
     * @return The player's language, or an empty string if unset or the default.
     */
    public synchronized String getLanguage(Player player) {
        String node = "userData."+player.getUniqueId().toString()+".language";
        if (getConfig().contains(node)) {
            String lang = getConfig().getString(node);
            // A stored code equal to the default, compared case-insensitively, is reported as
            // empty so chat is not translated.
            return lang.equalsIgnoreCase(getDefaultLanguage()) ? "" : lang;
        }
        return "";
    }
}
