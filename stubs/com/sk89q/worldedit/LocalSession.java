// Stand-in for WorldEdit's LocalSession: gives edit sessions on a player's world.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

public class LocalSession {
    public EditSession createEditSession(LocalPlayer player) {
        return new EditSession(new BukkitWorld(player.player.getWorld()), -1);
    }
}
