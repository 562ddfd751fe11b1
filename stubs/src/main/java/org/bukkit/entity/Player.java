// Stand-in for Bukkit's Player: an offline-mode player who holds every permission if an op, none if not.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final boolean op;

    public Player(String name, boolean op, PrintStream out) {
        super(name, out);
        this.op = op;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPermission(String permission) { return op; }
}
