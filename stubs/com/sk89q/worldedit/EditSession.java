// Stand-in for WorldEdit's EditSession: reads and writes a world's blocks, at most maxBlocks
// writes (a negative maxBlocks has no limit); after enableQueue, writes wait until flushQueue.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;

public class EditSession {
    private final World world;
    private final int maxBlocks;
    private final List<Runnable> queue = new ArrayList<>();
    private boolean queued;
    private int changed;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world.getWorld();
        this.maxBlocks = maxBlocks;
    }

    public void enableQueue() {
        queued = true;
    }

    public void flushQueue() {
        queue.forEach(Runnable::run);
        queue.clear();
    }

    int getBlock(Vector at) {
        return world.getBlockTypeIdAt(at.x, at.y, at.z);
    }

    void setBlock(Vector at, int id) throws MaxChangedBlocksException {
        if (maxBlocks >= 0 && ++changed > maxBlocks)
            throw new MaxChangedBlocksException();
        Runnable write = () -> world.setBlockTypeIdAt(at.x, at.y, at.z, id);
        if (queued)
            queue.add(write);
        else
            write.run();
    }
}
