// Stand-in for WorldEdit's WorldEdit: gives a player's session.
package com.sk89q.worldedit;

public class WorldEdit {
    public LocalSession getSession(LocalPlayer player) {
        return new LocalSession();
    }
}
