// Stand-in for WorldEdit's LocalSession: a player's settings, with no block change limit (-1).
package com.sk89q.worldedit;

public class LocalSession {
    public int getBlockChangeLimit() {
        return -1;
    }
}
