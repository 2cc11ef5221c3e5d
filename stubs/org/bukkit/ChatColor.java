// Stand-in for the Bukkit API: chat colours, written as the section sign and the colour's code.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), WHITE('f'), GRAY('7'), RED('c'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
