/*
 * Keeps per-player mirror state keyed by UUID: a set of players still placing their corners and a
 * map from each player to their Mirror.
 */
package me.syvinix.mirrorbuilding.objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.bukkit.entity.Player;

public class MirrorHandler {

    /**
     * A player stays in this set only until their second corner is placed. Their entry in
     * playerMirrors lasts until done, quitting or a rejected corner.
     */
    private HashSet<UUID> playersCreatingMirror;

    private HashMap<UUID, Mirror> playerMirrors;

    public MirrorHandler() {
        playersCreatingMirror = new HashSet<>();
        playerMirrors = new HashMap<>();
    }

    public boolean playerIsCreatigMirror(Player player)
    {
        if(playersCreatingMirror.contains(player.getUniqueId())) {
            return true;
        }

        return false;
    }

    public boolean playerHasMirror(Player player)
    {
        if(playerMirrors.containsKey(player.getUniqueId())) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when the player has no mirror, so callers check playerHasMirror first.
     */
    public Mirror getPlayerMirror(Player player)
    {
        return playerMirrors.get(player.getUniqueId());
    }

    public void setPlayerMirror(Player player, Mirror mirror)
    {
        playerMirrors.put(player.getUniqueId(), mirror);
    }

    public void addPlayerToCreatingMirror(Player player)
    {
        playersCreatingMirror.add(player.getUniqueId());
    }

    public void removePlayerCreatingMirror(Player player)
    {
        playersCreatingMirror.remove(player.getUniqueId());
    }

    public void removePlayerMirror(Player player) {
        playerMirrors.remove(player.getUniqueId());
    }
}
