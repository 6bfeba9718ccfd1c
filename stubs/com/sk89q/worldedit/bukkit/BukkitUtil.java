// Stand-in for WorldEdit's BukkitUtil: turns game server positions into WorldEdit's.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.Vector;

import org.bukkit.Location;

public final class BukkitUtil {
    public static Vector toVector(Location location) {
        return new Vector((int) Math.floor(location.getX()), (int) Math.floor(location.getY()), (int) Math.floor(location.getZ()));
    }
}
