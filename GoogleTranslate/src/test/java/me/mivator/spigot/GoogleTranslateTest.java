/*
 * Exercises the translate plugin through Server: each test feeds lines to handle and matches what
 * is printed into the buffer. start makes Steve the only op and loads the plugin from the test
 * class path into a fresh temporary folder; run clears the buffer first so only that line's output
 * is checked.
 */
package me.mivator.spigot;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class GoogleTranslateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // Only Steve is an op, and Player grants every permission to ops and none to others, so
        // Alex is refused.
        Files.writeString(new File(folder.getRoot(), "ops.txt").toPath(), "Steve");
        server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
        server.load(getClass().getClassLoader());
    }

    private String run(String line) throws Exception {
        out.reset();
        server.handle(line);
        return out.toString("UTF-8").trim();
    }

    @Test
    public void help() throws Exception {
        assertTrue(run("Steve /translate").matches("(?s).*v1.0 by.*list.*reset.*set \\[language].*"));
    }

    @Test
    public void list() throws Exception {
        assertTrue(run("Steve /translate list").matches("(?s).*Languages: .*Spanish.*[a-z]"));
    }

    @Test
    public void setTranslatesChatAfterRestart() throws Exception {
        assertTrue(run("Steve /translate set spanish").endsWith("set to Spanish"));
        // A new server over the same folder, so the Spanish choice must survive through the
        // plugin's saved config rather than memory.
        start();
        assertEquals("§8(§7Spanish§8) §f<Steve> hola mundo", run("Steve hello world"));
    }

    @Test
    public void reset() throws Exception {
        run("Steve /translate set spanish");
        assertTrue(run("Steve /translate reset").endsWith("reset to English"));
        assertEquals("<Steve> hello world", run("Steve hello world"));
    }

    @Test
    public void refusals() throws Exception {
        // A line starting with a slash comes from the console, not from a player.
        assertTrue(run("/translate").endsWith("Only players can send that command!"));
        assertTrue(run("Alex /translate list").endsWith("You don't have permission to perform that command!"));
        assertTrue(run("Steve /translate set klingon").contains("Language not found!"));
        assertTrue(run("Steve /translate nothing").contains("Incorrect syntax."));
        assertTrue(run("Steve /translate set spanish now").contains("Incorrect syntax."));
    }
}
