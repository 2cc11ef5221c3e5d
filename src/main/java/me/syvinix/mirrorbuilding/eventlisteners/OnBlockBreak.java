/*
 * Mirrors block breaking: when a player with a complete mirror breaks a block, the block at the
 * reflected position is set to air too. First it fires a synthetic BlockBreakEvent for the target
 * so other listeners can veto it. The checking flag makes this listener ignore that synthetic
 * event instead of reflecting it again.
 */
package me.syvinix.mirrorbuilding.eventlisteners;

import me.syvinix.mirrorbuilding.Main;
import me.syvinix.mirrorbuilding.objects.Mirror;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class OnBlockBreak implements Listener {

    private final Main main;

    /**
     * True only while canBreakAt is dispatching its own event, which is delivered synchronously
     * back to onBlockBreak.
     */
    private boolean checking;

    public OnBlockBreak(Main main)
    {
        this.main = main;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e)
    {
        if(checking) {
            return;
        }

        Player player = e.getPlayer();

        // Both corners must be set, since the direction and shared coordinate are only assigned
        // along with the second corner.
        if(!main.mirrorHandler.playerHasMirror(player)
                || !main.mirrorHandler.getPlayerMirror(player).firstLocationSet()
                || !main.mirrorHandler.getPlayerMirror(player).secondLocationSet()) {
            return;
        }
        Location newBlock = getReflection(e.getBlock().getLocation(), main.mirrorHandler.getPlayerMirror(player));
        Block target = player.getWorld().getBlockAt(newBlock);
        if(!canBreakAt(player, target)) {
            return;
        }
        target.setType(Material.AIR);

    }

    private boolean canBreakAt(Player player, Block target)
    {
        BlockBreakEvent check = new BlockBreakEvent(target, player);
        checking = true;
        try {
            Bukkit.getPluginManager().callEvent(check);
        } finally {
            checking = false;
        }
        return !check.isCancelled();
    }

    /**
     * Reflects across the plane where X or Z equals the shared coordinate and keeps the other two
     * coordinates. For example, shared X 10 and block X 13 give 10 + (10 - 13) = 7.
     */
    public Location getReflection(Location oldLoc, Mirror mirror)
    {
        double sharedCoordinate = mirror.getSharedCoordinate(); //the mirror's shared coordinate
        Location newLoc = new Location(mirror.player.getWorld(), oldLoc.getX(), oldLoc.getY(), oldLoc.getZ()); //making a new block base that's a clone of the old one

        if(mirror.getDirection() == Mirror.symmetryDirection.Z)
        { //getting the block's position after reflection and replacing the corresponding coordinate
            newLoc.setZ(sharedCoordinate + (sharedCoordinate - oldLoc.getZ()));
        }
        if(mirror.getDirection() == Mirror.symmetryDirection.X)
        { //getting the block's position after reflection and replacing the corresponding coordinate
            newLoc.setX(sharedCoordinate + (sharedCoordinate - oldLoc.getX()));
        }

        return newLoc;

    }
}
