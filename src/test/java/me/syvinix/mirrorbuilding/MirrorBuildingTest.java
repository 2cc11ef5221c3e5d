/*
 * Runs the mirror plug-in end to end on the test server: each test loads it from plugin.yml, acts
 * as players do by sending /mirror commands, placing and breaking blocks and quitting, then checks
 * the collected replies and the blocks on both sides of the mirror. A listener added after the
 * plug-in's own cancels events at the X in cancelAtX, to test how mirroring treats cancellation.
 */
package me.syvinix.mirrorbuilding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.syvinix.mirrorbuilding.objects.Mirror;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the plug-in as the stand-in server's start does and drives it as a player does. */
class MirrorBuildingTest {

    /**
     * JUnit builds a new instance per test, so each test has its own server, world and replies;
     * building the server also makes it the one Bukkit.getServer returns, which the plug-in reads
     * when load constructs it.
     */
    private final Server server = new Server();
    private final List<String> messages = new ArrayList<>();
    private Main main;
    /** Another plug-in's listener cancels every placement and break at this X. */
    private double cancelAtX = Double.NaN;

    @BeforeEach
    void load() throws Exception {
        // plugin.yml on the class path must name Main as its main class and declare the mirror
        // command, or getCommand in onEnable finds nothing.
        main = (Main) server.load();
        // Both handlers have NORMAL priority and, being registered after the plug-in's listeners,
        // run after any of theirs with that priority; while cancelAtX is NaN no X equals it, so
        // nothing is cancelled.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPlace(BlockPlaceEvent e) { e.setCancelled(e.getBlockPlaced().getLocation().getX() == cancelAtX); }

            @EventHandler
            public void onBreak(BlockBreakEvent e) { e.setCancelled(e.getBlock().getLocation().getX() == cancelAtX); }
        }, main);
    }

    private Player player(String... permissions) {
        return new Player(server.world, permissions) {
            @Override
            public void sendMessage(String message) { messages.add(message); }
        };
    }

    /**
     * The world creates an air block the first time a position is asked for and returns that same
     * object afterwards, so a block set here is the one the plug-in sees.
     */
    private Block block(int x, int y, int z) {
        return server.world.getBlockAt(new Location(server.world, x, y, z));
    }

    /**
     * Goes through the server so a BlockPlaceEvent fires and a cancelled placement is undone; the
     * server sets the data after the type, since setType resets it to 0.
     */
    private void place(Player player, int x, int y, int z, Material type, int data) {
        server.placeBlock(player, block(x, y, z).getLocation(), type, (byte) data);
    }

    /** A mirror with corners 5 64 0 and 5 64 9: 7 64 z reflects to 3 64 z. */
    private Player withMirrorAtX5() {
        Player player = player();
        server.dispatchCommand(player, "mirror create");
        place(player, 5, 64, 0, Material.STONE, 0);
        place(player, 5, 64, 9, Material.STONE, 0);
        messages.clear();
        return player;
    }

    @Test
    void helpListsTheLinesThenTheUsage() {
        Player player = player();
        server.dispatchCommand(player, "mirror");
        server.dispatchCommand(player, "mirror foo");
        List<String> help = Arrays.asList(
                ChatColor.AQUA + "/mirror" + ChatColor.WHITE + ": " + ChatColor.GRAY + "open up this help menu",
                ChatColor.AQUA + "/mirror create" + ChatColor.WHITE + ": " + ChatColor.GRAY + "start creating a mirror",
                ChatColor.AQUA + "/mirror done" + ChatColor.WHITE + ": " + ChatColor.GRAY + "remove the active mirror",
                "/mirror [create|done]");
        // The fourth line is the usage from plugin.yml, which PluginCommand sends only when the
        // executor returns false, so both the bare command and an unknown argument end that way.
        assertEquals(help, messages.subList(0, 4));
        assertEquals(help, messages.subList(4, 8));
    }

    @Test
    void createStartsAFreshMirrorInPlaceOfTheEarlierOne() {
        Player player = withMirrorAtX5();
        server.dispatchCommand(player, "mirror create");
        // After the second create, the placement at 7 64 3 becomes a new first corner instead of
        // being reflected; reply 0 answers create and reply 1 the corner.
        place(player, 7, 64, 3, Material.STONE, 0);
        assertEquals(Material.AIR, block(3, 64, 3).getType());
        assertEquals(ChatColor.GREEN + "First location set!", messages.get(1));
    }

    @Test
    void cornersSharingXAndYGiveDirectionX() {
        Mirror mirror = main.mirrorHandler.getPlayerMirror(withMirrorAtX5());
        assertEquals(Mirror.symmetryDirection.X, mirror.getDirection());
        assertEquals(5, mirror.getSharedCoordinate());
    }

    @Test
    void placingCopiesTypeAndDataToTheReflection() {
        // Type and data 14 must both arrive at 3 64 3, the reflection of X 7 across X 5: 5 - (7 -
        // 5) = 3.
        place(withMirrorAtX5(), 7, 64, 3, Material.WOOL, 14);
        assertEquals(Material.WOOL, block(3, 64, 3).getType());
        assertEquals(14, block(3, 64, 3).getData());
    }

    @Test
    void breakingClearsTheReflection() {
        block(3, 64, 3).setType(Material.STONE);
        server.breakBlock(withMirrorAtX5(), block(7, 64, 3).getLocation());
        assertEquals(Material.AIR, block(3, 64, 3).getType());
    }

    @Test
    void doneDropsTheMirror() {
        Player player = withMirrorAtX5();
        server.dispatchCommand(player, "mirror done");
        place(player, 7, 64, 3, Material.STONE, 0);
        assertEquals(ChatColor.GREEN + "You removed the active mirror!", messages.get(0));
        assertEquals(Material.AIR, block(3, 64, 3).getType());
    }

    @Test
    void leavingDropsTheMirrorAndTheCreatingState() {
        Player player = withMirrorAtX5();
        server.quit(player);
        place(player, 7, 64, 3, Material.STONE, 0);
        assertEquals(Material.AIR, block(3, 64, 3).getType());
        server.dispatchCommand(player, "mirror create");
        server.quit(player);
        assertFalse(main.mirrorHandler.playerIsCreatigMirror(player));
    }

    @Test
    void theConsoleGetsNoReply() {
        List<String> console = new ArrayList<>();
        // console::add records replies; the list stays empty only if the executor sends nothing
        // and returns true, since false would bring the usage line.
        server.dispatchCommand(console::add, "mirror");
        assertTrue(console.isEmpty());
    }

    @Test
    void cornersSharingYAndZGiveDirectionZAndFlipZ() {
        Player player = player();
        server.dispatchCommand(player, "mirror create");
        place(player, 0, 64, 10, Material.STONE, 0);
        place(player, 9, 64, 10, Material.STONE, 0);
        place(player, 2, 64, 13, Material.DIRT, 0);
        // The corners share Y 64 and Z 10, so Z flips: 2 64 13 reflects to Z 10 - (13 - 10) = 7.
        assertEquals(Material.DIRT, block(2, 64, 7).getType());
    }

    @Test
    void cornersSharingFewerThanTwoCoordinatesAreRefusedAndDropTheMirror() {
        Player player = player();
        server.dispatchCommand(player, "mirror create");
        place(player, 1, 64, 1, Material.STONE, 0);
        // The corners 1 64 1 and 2 65 3 share no coordinate, so the mirror is refused; the player
        // is then no longer creating, so the next placement gets no reply.
        place(player, 2, 65, 3, Material.STONE, 0);
        assertEquals(ChatColor.RED + "Both blocks need to have 2 shared coordinates, please try again.", messages.get(3));
        assertFalse(main.mirrorHandler.playerHasMirror(player));
        messages.clear();
        place(player, 4, 64, 4, Material.STONE, 0);
        assertTrue(messages.isEmpty());
    }

    @Test
    void anotherPluginCancellingAtTheReflectionKeepsItAsItWas() {
        Player player = withMirrorAtX5();
        cancelAtX = 3;
        // With X 3 cancelled, the player's block at 7 stays but its reflection at 3 must not
        // appear, and a break at 7 must leave the stone at 3 64 4.
        place(player, 7, 64, 3, Material.WOOL, 0);
        assertEquals(Material.WOOL, block(7, 64, 3).getType());
        assertEquals(Material.AIR, block(3, 64, 3).getType());
        block(3, 64, 4).setType(Material.STONE);
        server.breakBlock(player, block(7, 64, 4).getLocation());
        assertEquals(Material.STONE, block(3, 64, 4).getType());
    }

    @Test
    void placingOrBreakingThatAnotherPluginCancelledIsNotMirrored() {
        Player player = withMirrorAtX5();
        cancelAtX = 7;
        // With X 7 cancelled, the server undoes the player's own placement and the plug-in must
        // not reflect it; the break is cancelled too, so the stone at 3 stays.
        place(player, 7, 64, 3, Material.WOOL, 0);
        assertEquals(Material.AIR, block(3, 64, 3).getType());
        block(3, 64, 3).setType(Material.STONE);
        server.breakBlock(player, block(7, 64, 3).getLocation());
        assertEquals(Material.STONE, block(3, 64, 3).getType());
    }

    @Test
    void commandsAreRefusedWithoutTheirPermissions() {
        server.dispatchCommand(player("mirror.help"), "mirror create");
        server.dispatchCommand(player("mirror.create"), "mirror");
        server.dispatchCommand(player("mirror.create"), "mirror create");
        // mirror.help alone refuses create and mirror.create alone refuses help; a refusal brings
        // no usage line, so the executor returns true there.
        assertEquals(Arrays.asList(ChatColor.RED + "You don't have permission to create a mirror!",
                ChatColor.RED + "You don't have permission to that command!",
                ChatColor.AQUA + "Place the first block for your mirror"), messages);
    }

    @Test
    void doneWithoutAMirrorSaysSo() {
        server.dispatchCommand(player(), "mirror done");
        assertEquals(Arrays.asList(ChatColor.RED + "You don't have an active mirror!",
                ChatColor.RED + "Type '/mirror create' to create a new mirror!"), messages);
    }
}
