/*
 * Handles the /mirror command for players. With no argument or an unknown one, it lists the
 * subcommands the sender has permission for. "create" marks the player as creating and stores a
 * fresh empty Mirror for them. "done" drops both the stored mirror and the creating flag. The
 * mirror's corners are filled in later by block placements, so create only sets up state in the
 * shared mirrorHandler that the block listeners read.
 */
package me.syvinix.mirrorbuilding.commands;

import me.syvinix.mirrorbuilding.Main;
import me.syvinix.mirrorbuilding.objects.Mirror;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MirrorCommand implements CommandExecutor {

    private final Main main;

    public MirrorCommand(Main main)
    {
        this.main = main;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        // Console and other non-player senders get no reply, and returning true keeps Bukkit from
        // printing the command's usage text.
        if(!(sender instanceof Player)) {
            return true;
        }

        Player player = (Player) sender;

        if(!(args.length > 0)) {

            if(player.hasPermission("mirror.help")) {

                helpCommand("/mirror", "open up this help menu", player, "mirror.help");
                helpCommand("/mirror create", "start creating a mirror", player, "mirror.create");
                helpCommand("/mirror done", "remove the active mirror", player, "");
            }
            else {
                player.sendMessage(ChatColor.RED + "You don't have permission to that command!");
                return true;
            }

            // Returning false after the help list makes Bukkit also send the command's usage
            // message from the plugin description.
            return false;

        }

        switch (args[0]) {
            case  "create":
                if(!player.hasPermission("mirror.create")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to create a mirror!");
                    return true;
                }
                player.sendMessage(ChatColor.AQUA + "Place the first block for your mirror");
                // Storing a new Mirror replaces any mirror the player already had, so running
                // create twice starts over with no corners set.
                main.mirrorHandler.addPlayerToCreatingMirror(player);

                Mirror mirror = new Mirror(main, player);
                main.mirrorHandler.setPlayerMirror(player, mirror);
                return true;

            case "done":
                // done needs no permission, since it only clears the caller's own state.
                if(!main.mirrorHandler.playerHasMirror(player)) {
                        player.sendMessage(ChatColor.RED + "You don't have an active mirror!");
                        player.sendMessage(ChatColor.RED + "Type '/mirror create' to create a new mirror!");
                        return true;
                }

                main.mirrorHandler.removePlayerMirror(player);
                main.mirrorHandler.removePlayerCreatingMirror(player);
                player.sendMessage(ChatColor.GREEN + "You removed the active mirror!");

                return true;

            default:
                if(!player.hasPermission("mirror.help")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to that command!");
                    return true;
                }
                helpCommand("/mirror", "open up this help menu", player, "mirror.help");
                helpCommand("/mirror create", "start creating a mirror", player, "mirror.create");
                helpCommand("/mirror done", "remove the active mirror", player, "");
        }

        return false;
    }

    /**
     * Sends one help line as "command: description" in aqua, white and gray, and silently skips it
     * when the player lacks the given permission.
     */
    private void helpCommand(String command, String description, Player player, String permission) {

        if(!player.hasPermission(permission)){
            return;
        }

        StringBuilder builder = new StringBuilder();

        builder.append(ChatColor.AQUA);
        builder.append(command);
        builder.append(ChatColor.WHITE);
        builder.append(": ");
        builder.append(ChatColor.GRAY);
        builder.append(description);

        player.sendMessage(builder.toString());

    }
}
