/*
 * Creates one MirrorHandler when the plug-in is enabled, then registers the place, break and quit
 * listeners and the mirror command's executor, each built with this plug-in, through which
 * mirrorHandler is reachable.
 */
package me.syvinix.mirrorbuilding;

import me.syvinix.mirrorbuilding.commands.MirrorCommand;
import me.syvinix.mirrorbuilding.eventlisteners.OnBlockBreak;
import me.syvinix.mirrorbuilding.eventlisteners.OnBlockPlace;
import me.syvinix.mirrorbuilding.eventlisteners.OnLeave;
import me.syvinix.mirrorbuilding.objects.MirrorHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public MirrorHandler mirrorHandler;

    @Override
    public void onEnable() {

        mirrorHandler = new MirrorHandler();

        getServer().getPluginManager().registerEvents(new OnBlockPlace(this), this);
        getServer().getPluginManager().registerEvents(new OnBlockBreak(this), this);
        getServer().getPluginManager().registerEvents(new OnLeave(this), this);

        // getCommand gives null if plugin.yml declares no mirror command.
        getCommand("mirror").setExecutor(new MirrorCommand(this));
    }
}
