// Stand-in for the Bukkit API: runs a command; returning false has the usage text sent.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
