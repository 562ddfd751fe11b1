// Stand-in for Bukkit's CommandSender: messages sent to it are printed with its name.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
    private final String name;
    private final PrintStream out;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() { return name; }

    public void sendMessage(String message) { out.println("[to " + name + "] " + message); }
}
