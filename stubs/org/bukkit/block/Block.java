// Stand-in for the Bukkit API: one block of the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

    private final Location location;
    private Material type = Material.AIR;
    private byte data;

    public Block(Location location) {
        this.location = location;
    }

    /**
     * Gives the stored Location itself; Bukkit gives a fresh copy.
     */
    public Location getLocation() { return location; }

    public Material getType() { return type; }

    public byte getData() { return data; }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
    }

    public void setData(byte data) { this.data = data; }

    public BlockState getState() {
        return new BlockState(type, data);
    }
}
