// Stand-in for the game server's Player: its messages are printed on the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final World world;

    public Player(String name, boolean op, List<String> permissions, World world) {
        this.name = name;
        this.op = op;
        this.world = world;
        for (String permission : permissions)
            this.permissions.add(permission.toLowerCase());
    }

    /** The UUID an offline-mode server gives a name, the same on every run. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return offlineId(name);
    }

    public boolean isOp() {
        return op;
    }

    /**
     * Being op grants nothing here; in Bukkit, ops also hold every permission not defined
     * otherwise.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }

    public World getWorld() {
        return world;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
}
