// Stand-in for the game server's chat colours, printed as the game's § codes.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), YELLOW('e'), RED('c'), GREEN('a'), DARK_RED('4'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
