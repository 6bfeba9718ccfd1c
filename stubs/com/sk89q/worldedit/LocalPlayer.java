// Stand-in for WorldEdit's LocalPlayer: a game server Player as WorldEdit sees it.
package com.sk89q.worldedit;

import org.bukkit.entity.Player;

public class LocalPlayer {
    final Player player;

    public LocalPlayer(Player player) {
        this.player = player;
    }
}
