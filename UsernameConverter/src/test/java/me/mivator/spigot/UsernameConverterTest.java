/*
 * Checks that loading the converter plugin renames Essentials userdata files from names to UUIDs,
 * with lookups answered by a local ProfileService on a free loopback port.
 */
package me.mivator.spigot;

import static org.junit.Assert.*;

import com.mojang.ProfileService;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class UsernameConverterTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void renamesUserdataFilesToUuids() throws Exception
    {
        HttpServer service = ProfileService.start(0);
        // UUIDFetcher reads this property, so lookups reach the local service rather than the real
        // one.
        System.setProperty("mojang.profiles", "http://127.0.0.1:" + service.getAddress().getPort() + "/profiles/minecraft");
        File userdata = folder.newFolder("plugins", "Essentials", "userdata");
        // One invalid name, one UUID, then 12 valid names.
        String[] names = {"x", "069a79f4-44e9-4726-a5be-fca90e38aaf5", "Steve", "alex", "aa1", "aa2", "aa3", "aa4", "aa5", "aa6", "aa7", "aa8", "aa9", "a10"};
        // Each file holds its own name so a renamed file can be matched to its source.
        for(String name : names) Files.writeString(new File(userdata, name + ".yml").toPath(), name);
        new Server(folder.getRoot(), System.out).load(getClass().getClassLoader());
        service.stop(0);
        for(int i = 0; i < names.length; i++)
        {
            // x and the UUID keep their file names; the others must sit under the offline-mode
            // UUID that ProfileService returns.
            String file = i < 2 ? names[i] : new Player(names[i], false, null).getUniqueId().toString();
            assertEquals(names[i], Files.readString(new File(userdata, file + ".yml").toPath()));
        }
        assertEquals(names.length, userdata.list().length);
    }
}
