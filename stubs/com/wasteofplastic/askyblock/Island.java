// Stand-in for ASkyBlock's Island: a protected square of 100 x 100 blocks from its minimum corner.
package com.wasteofplastic.askyblock;

public class Island {
    private final int minX, minZ;

    public Island(int minX, int minZ) {
        this.minX = minX;
        this.minZ = minZ;
    }

    public int getMinProtectedX() {
        return minX;
    }

    public int getMinProtectedZ() {
        return minZ;
    }

    public int getProtectionSize() {
        return 100;
    }
}
