// Stand-in for WorldEdit's Vector: a block position or a size.
package com.sk89q.worldedit;

public class Vector {
    /**
     * Integer coordinates only; WorldEdit's Vector holds doubles.
     */
    final int x, y, z;

    public Vector(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(Vector other) {
        return new Vector(x + other.x, y + other.y, z + other.z);
    }

    public Vector subtract(Vector other) {
        return new Vector(x - other.x, y - other.y, z - other.z);
    }

    public static Vector getMinimum(Vector a, Vector b) {
        return new Vector(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z));
    }

    public static Vector getMaximum(Vector a, Vector b) {
        return new Vector(Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }
}
