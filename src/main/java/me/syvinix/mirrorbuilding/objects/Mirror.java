/*
 * Holds one player's mirror: two corner locations set in order and, once the second is accepted,
 * the axis to reflect and the coordinate of the mirror plane.
 */
package me.syvinix.mirrorbuilding.objects;

import me.syvinix.mirrorbuilding.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Mirror {

    private Main main;
    private Location loc1;
    private Location loc2;
    /**
     * Stays null until setSecondLocation accepts a corner.
     */
    private symmetryDirection dir;
    private double sharedCoordinate;
    public final Player player;

    public enum symmetryDirection {
        X, Z
    }

    public Mirror(Main main, Player player) {

        this.player = player;
        this.main = main;
    }

    public symmetryDirection getDirection(){return dir;}

    public double getSharedCoordinate(){return sharedCoordinate;}

    public Location getFirstLocation(){return loc1;}

    public Location getSecondLocation(){return loc2;}

    public boolean firstLocationSet(){
        if(loc1 == null) {
            return false;
        }
        return true;
    }

    public boolean secondLocationSet() {
        if(loc2 == null) {
            return false;
        }
        return true;
    }

    public boolean setFirstLocation(Location location)
    {
        loc1 = location;
        return true;
    }

    /**
     * Requires loc1 to be set. Corners sharing X and Y, such as (5,64,10) and (5,64,20), give
     * direction X with shared coordinate 5, while corners sharing Y and Z give direction Z.
     * Otherwise the mirror is removed from the handler and false is returned, though loc2 stays
     * stored on this object.
     */
    public boolean setSecondLocation(Location location)
    {
        loc2 = location;

        if(loc2.getX() == loc1.getX() && loc2.getY() == loc1.getY()) {
            dir = symmetryDirection.X;
            sharedCoordinate = loc2.getX();
            return true;
        }

        else if(loc2.getY() == loc1.getY() && loc2.getZ() == loc1.getZ()) {
            dir = symmetryDirection.Z;
            sharedCoordinate = loc2.getZ();
            return true;
        }

        player.sendMessage(ChatColor.RED + "Both blocks need to have 2 shared coordinates, please try again.");
        main.mirrorHandler.removePlayerMirror(player);
        return false;
    }
}
