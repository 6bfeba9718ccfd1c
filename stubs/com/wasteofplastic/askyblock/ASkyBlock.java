// Stand-in for the ASkyBlock plug-in: islands by owner and teams by member. It serves as its own
// player cache (getPlayers) and grid (getGrid).
package com.wasteofplastic.askyblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
    private final Map<UUID, Island> islands = new HashMap<>();
    private final Map<UUID, UUID> leaders = new HashMap<>();

    public ASkyBlock getPlayers() {
        return this;
    }

    public ASkyBlock getGrid() {
        return this;
    }

    public void setIsland(UUID owner, Island island) {
        islands.put(owner, island);
    }

    public void setTeam(UUID member, UUID leader) {
        leaders.put(member, leader);
    }

    public boolean hasIsland(UUID player) {
        return islands.containsKey(player);
    }

    /** The centre of the player's island. */
    public Location getIslandLocation(UUID player) {
        Island island = islands.get(player);
        int half = island.getProtectionSize() / 2;
        return new Location(Bukkit.getServer().getWorld(), island.getMinProtectedX() + half, 0, island.getMinProtectedZ() + half);
    }

    public boolean inTeam(UUID player) {
        return leaders.containsKey(player);
    }

    public Location getTeamIslandLocation(UUID player) {
        return getIslandLocation(leaders.get(player));
    }

    /**
     * The location's world is ignored here, while ASkyBlock gives null for a location outside its
     * island world.
     */
    public Island getIslandAt(Location location) {
        for (Island island : islands.values())
            if (location.getX() >= island.getMinProtectedX() && location.getX() < island.getMinProtectedX() + island.getProtectionSize()
                    && location.getZ() >= island.getMinProtectedZ() && location.getZ() < island.getMinProtectedZ() + island.getProtectionSize())
                return island;
        return null;
    }
}
