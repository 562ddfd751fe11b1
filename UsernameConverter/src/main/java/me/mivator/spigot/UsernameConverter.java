/*
 * Renames each username-named user data file in a configured folder to the UUID that UUIDFetcher
 * returns for that name, then logs how many renames succeeded.
 */
package me.mivator.spigot;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public class UsernameConverter extends JavaPlugin
{
    private File directory;

    public void onEnable()
    {
        saveDefaultConfig();
        int converted = 0;
        // The configured path is resolved against the parent of this plugin's data folder, with
        // "Essentials/userdata/" used when the key is absent.
        directory = new File(getDataFolder().getParentFile() + "/" + getConfig().getString("folder-directory", "Essentials/userdata/"));
        ArrayList<String> usernames = new ArrayList<String>();
        File[] files = directory.listFiles();
        if(files == null)
        {
            getLogger().severe("Couldn't read directory: " + directory.getPath());
            return;
        }
        for(File f : files)
        {
            // Names with a hyphen are skipped, so files already named by UUID are not converted
            // again.
            if(!f.isDirectory() && f.getName().endsWith(".yml") && !f.getName().contains("-") && f.getName().contains("."))
            {
                usernames.add(f.getName().split("\\.")[0]);
            }
        }

        try
        {
            for(Map.Entry<String, UUID> e : new UUIDFetcher(usernames).call().entrySet())
            {
                if(e.getValue() == null)
                {
                    getLogger().severe("Couldn't fetch UUID for: " + e.getKey());
                    continue;
                }

                // renameTo reports failure by returning false, so failed renames are simply not
                // counted.
                if(new File(directory, e.getKey() + ".yml").
                        renameTo(new File(directory, e.getValue().toString() + ".yml")))
                {
                    converted++;
                }
            }
        } catch(Exception e)
        {
            // The count reached before the exception is still logged below.
            getLogger().severe("Error while converting usernames.");
            e.printStackTrace();
        }
        getLogger().info("Converted " + converted + " UUID file" + (converted == 1 ? "" : "s"));
    }
}
