// Stand-in for the Bukkit API: a block's type and data at the time the state was taken.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {

    private final Material type;
    private final byte data;

    public BlockState(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() { return type; }

    public byte getData() { return data; }
}
