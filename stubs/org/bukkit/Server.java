// Stand-in for a Bukkit (Minecraft) server: one world, one player, driven by lines read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Reads plugin.yml from the class path, creates its main class, declares its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for(Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            Object usage = command.getValue().get("usage");
            commands.put(command.getKey(), new PluginCommand(usage != null ? usage.toString() : "/" + command.getKey()));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /** A command line without its slash, as a player or the console sends it. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0]);
        if(command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Sets the block, then undoes it if a listener cancels the placement. */
    public void placeBlock(Player player, Location location, Material type, byte data) {
        Block block = world.getBlockAt(location);
        Block against = world.getBlockAt(new Location(world, location.getX(), location.getY() - 1, location.getZ()));
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getState(), against, new ItemStack(type), player, true);
        block.setType(type);
        block.setData(data);
        pluginManager.callEvent(event);
        if(event.isCancelled()) {
            block.setType(event.getBlockReplacedState().getType());
            block.setData(event.getBlockReplacedState().getData());
        }
    }

    /** Turns the block to air unless a listener cancels the break. */
    public void breakBlock(Player player, Location location) {
        BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(location), player);
        pluginManager.callEvent(event);
        if(!event.isCancelled()) {
            event.getBlock().setType(Material.AIR);
        }
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }

    /** The block at the X Y Z that follow an input line's first word. */
    private Location locationOf(String[] words) {
        return new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /**
     * The start. Arguments are the permissions the player holds; none makes the player an operator. Input lines:
     * "/mirror ...", "console mirror ...", "place X Y Z MATERIAL [DATA]", "break X Y Z", "block X Y Z", "quit".
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load();
        Player player = new Player(server.world, args);
        CommandSender console = System.out::println;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            String[] words = line.split(" +");
            try {
                if(words[0].startsWith("/")) {
                    server.dispatchCommand(player, line.substring(1));
                } else if(words[0].equals("console")) {
                    server.dispatchCommand(console, line.substring("console".length()));
                } else if(words[0].equals("place")) {
                    server.placeBlock(player, server.locationOf(words), Material.valueOf(words[4]), words.length > 5 ? Byte.parseByte(words[5]) : 0);
                } else if(words[0].equals("break")) {
                    server.breakBlock(player, server.locationOf(words));
                } else if(words[0].equals("block")) {
                    Block block = server.world.getBlockAt(server.locationOf(words));
                    System.out.println(block.getType() + " " + block.getData());
                } else if(words[0].equals("quit")) {
                    server.quit(player);
                } else if(!words[0].isEmpty()) {
                    System.out.println("Unknown input: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("Unknown input: " + line);
            }
        }
    }
}
