// Stand-in for the Bukkit API: a player who holds the given permissions, or every one as an operator.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final UUID uniqueId = UUID.randomUUID();
    private final World world;
    private final List<String> permissions;

    /** With no permissions given the player is an operator. */
    public Player(World world, String... permissions) {
        this.world = world;
        this.permissions = Arrays.asList(permissions);
    }

    public UUID getUniqueId() { return uniqueId; }

    public World getWorld() { return world; }

    public boolean hasPermission(String permission) {
        return permissions.isEmpty() || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
