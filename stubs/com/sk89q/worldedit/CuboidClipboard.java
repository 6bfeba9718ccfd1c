// Stand-in for WorldEdit's CuboidClipboard: the block ids of a box, copied from an EditSession
// and pasted into one from another origin.
package com.sk89q.worldedit;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class CuboidClipboard {
    private final Vector size, origin;
    /**
     * Only block type ids are kept, whereas WorldEdit's clipboard holds whole blocks with their
     * data.
     */
    private final int[] blocks;

    public CuboidClipboard(Vector size, Vector origin) {
        this.size = size;
        this.origin = origin;
        this.blocks = new int[size.x * size.y * size.z];
    }

    private Vector offset(int i) {
        return new Vector(i / (size.y * size.z), i / size.z % size.y, i % size.z);
    }

    public void copy(EditSession session) {
        for (int i = 0; i < blocks.length; i++)
            blocks[i] = session.getBlock(origin.add(offset(i)));
    }

    public void paste(EditSession session, Vector to, boolean noAir) throws MaxChangedBlocksException {
        for (int i = 0; i < blocks.length; i++)
            if (!noAir || blocks[i] != 0)
                session.setBlock(to.add(offset(i)), blocks[i]);
    }

    public void write(DataOutput out) throws IOException {
        for (Vector v : new Vector[] {size, origin}) {
            out.writeInt(v.x);
            out.writeInt(v.y);
            out.writeInt(v.z);
        }
        for (int id : blocks)
            out.writeInt(id);
    }

    public static CuboidClipboard read(DataInput in) throws IOException {
        Vector size = new Vector(in.readInt(), in.readInt(), in.readInt());
        CuboidClipboard clipboard = new CuboidClipboard(size, new Vector(in.readInt(), in.readInt(), in.readInt()));
        for (int i = 0; i < clipboard.blocks.length; i++)
            clipboard.blocks[i] = in.readInt();
        return clipboard;
    }
}
