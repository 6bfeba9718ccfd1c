// Stand-in for a game world: block type ids by position, 0 being air.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
    private final Map<String, Integer> blocks = new HashMap<>();

    public int getBlockTypeIdAt(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), 0);
    }

    public void setBlockTypeIdAt(int x, int y, int z, int id) {
        if (id == 0)
            blocks.remove(key(x, y, z));
        else
            blocks.put(key(x, y, z), id);
    }

    private static String key(int x, int y, int z) {
        return x + " " + y + " " + z;
    }
}
