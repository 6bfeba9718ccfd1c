// Stand-in for the game server's OfflinePlayer: a player known by name, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
