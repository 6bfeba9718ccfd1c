// Stand-in for WorldEdit's LocalPlayer: a game server Player as WorldEdit sees it; the stand-in
// session needs nothing of it.
package com.sk89q.worldedit;

public class LocalPlayer {
}
