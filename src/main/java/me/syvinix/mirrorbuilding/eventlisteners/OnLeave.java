/*
 * Clears a quitting player's creating flag and stored mirror in mirrorHandler. A mirror therefore
 * does not carry over to the player's next session, and the UUID-keyed collections keep no entries
 * for players who have left.
 */
package me.syvinix.mirrorbuilding.eventlisteners;

import me.syvinix.mirrorbuilding.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnLeave implements Listener {

    private Main main;

    public OnLeave(Main main) {

        this.main = main;
    }


    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {

        Player player = e.getPlayer();

        if(main.mirrorHandler.playerIsCreatigMirror(player)){
            main.mirrorHandler.removePlayerCreatingMirror(player);
        }

        if(!main.mirrorHandler.playerHasMirror(player)) {
            return;
        }

        main.mirrorHandler.removePlayerMirror(player);
    }

}
