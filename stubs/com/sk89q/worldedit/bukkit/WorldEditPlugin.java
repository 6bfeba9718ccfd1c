// Stand-in for WorldEdit's plug-in on the game server.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.WorldEdit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final WorldEdit worldEdit = new WorldEdit();

    public WorldEdit getWorldEdit() {
        return worldEdit;
    }

    /**
     * Ignores the player, unlike WorldEdit, which wraps it.
     */
    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer();
    }
}
