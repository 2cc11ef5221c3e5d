package me.syvinix.mirrorbuilding.eventlisteners;

import me.syvinix.mirrorbuilding.Main;
import me.syvinix.mirrorbuilding.objects.Mirror;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class OnBlockPlace implements Listener {

    private final Main main;

    private boolean checking;

    public OnBlockPlace(Main main) {

        this.main = main;
    }

    /**
     * Without ignoreCancelled this also runs for cancelled placements; they are never mirrored,
     * but they can still set mirror corners below.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent e)
    {
        // Skips the synthetic check event fired by canPlaceAt, which would otherwise be mirrored
        // again and recurse.
        if(checking) {
            return;
        }

        //setting the corners of the mirror by listening to block placements by the player

        Player player = e.getPlayer();

        if(!e.isCancelled()
            && main.mirrorHandler.playerHasMirror(player)
            && main.mirrorHandler.getPlayerMirror(player).firstLocationSet()
            && main.mirrorHandler.getPlayerMirror(player).secondLocationSet())
        { //making sure the player has a complete mirror
            Location newBlock = getReflection(e.getBlockPlaced().getLocation(), main.mirrorHandler.getPlayerMirror(player));
            //getting the reflected location as in the OnBlockBreak class
            Block target = player.getWorld().getBlockAt(newBlock);
            // The copy happens only if no other handler cancels the equivalent placement at the
            // reflected block.
            if(canPlaceAt(player, target, e)) {
                target.setType(e.getBlockPlaced().getType());
                target.setData(e.getBlockPlaced().getData());
            }
            //the lines above copy the placed block's type and data to the reflected location
        }

        // While creating, the first placement becomes corner one and the second becomes corner
        // two.
        if(!main.mirrorHandler.playerIsCreatigMirror(player)){
            return; //if the player isn't creating a mirror then the following `if` statements are irrelevant.
        }

        // The create command registers the mirror together with the creating flag, so a mirror
        // exists here.
        if(!main.mirrorHandler.getPlayerMirror(player).firstLocationSet()){
            main.mirrorHandler.getPlayerMirror(player).setFirstLocation(e.getBlockPlaced().getLocation());
            player.sendMessage(ChatColor.GREEN + "First location set!");
            player.sendMessage(ChatColor.AQUA + "Place the second block for your mirror");
            return;
        }

        if(!main.mirrorHandler.getPlayerMirror(player).secondLocationSet()) {
            if(main.mirrorHandler.getPlayerMirror(player).setSecondLocation(e.getBlockPlaced().getLocation()))
            { //setSecondLocation returns false when the two blocks don't share two coordinates
                player.sendMessage(ChatColor.GREEN + "Second location set!");
                player.sendMessage(ChatColor.AQUA + "Type '/mirror done' when you are done!");
            }

            // Creation ends after the second placement either way; on failure setSecondLocation
            // already dropped the mirror, so the player must run create again.
            main.mirrorHandler.removePlayerCreatingMirror(player);
            return;
        }


    }

    private boolean canPlaceAt(Player player, Block target, BlockPlaceEvent original)
    {
        // The reflected block's current state is passed as the replaced state, with the original's
        // clicked block and item, and canBuild set to true.
        BlockPlaceEvent check = new BlockPlaceEvent(target, target.getState(), original.getBlockAgainst(), original.getItemInHand(), player, true);
        checking = true;
        try {
            Bukkit.getPluginManager().callEvent(check);
        } finally {
            checking = false;
        }
        return !check.isCancelled();
    }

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
