/*
 * Handles the three admin commands for island backups, which are schematic files named by player
 * UUID in the plugin's schematics folder, the same files the quit listener writes. ASBpaste loads
 * a player's backup and pastes it back onto that player's island, ASBpurge deletes backups whose
 * creation date is at least a given number of days old, and ASBremove deletes one named player's
 * backup. Each branch accepts only player senders holding the matching permission or operator
 * status, requires exactly one argument and otherwise prints a usage hint. onCommand returns true
 * on every path, so Bukkit never shows its own usage text.
 */
package fr.velredor.askyblockbackup.commands;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.schematic.SchematicFormat;
import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.Island;

import fr.velredor.askyblockbackup.AskyBlockBackupPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    /**
     * Used only through getDataFolder, to locate the schematics folder.
     */
    private final AskyBlockBackupPlugin plugin;

    public Commands(AskyBlockBackupPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Each command name is tested by its own if rather than else-if; a call carries one name, so
     * only one branch runs.
     */
    public boolean onCommand(CommandSender sender,
                             Command cmd,
                             String Label,
                             String[] args){
        //Paste Command
        if (cmd.getName().equalsIgnoreCase("ASBpaste"))
        {
            // Only players can pass: the console and other senders always get the no-access
            // message, while an operator needs no explicit permission.
            if(((sender instanceof Player)&& sender.hasPermission("ASBackup.paste")) || ((sender instanceof Player)&& sender.isOp()))
            {
                if(args.length == 1) {
                    Location islandLoc = null;
                    // Resolves by name without the player being online, so offline players'
                    // backups can be restored; the resulting UUID must match the one used when the
                    // file was saved.
                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

                    // The team lookup runs first and the own-island lookup second, so a player who
                    // has both ends up with their own island location.
                    if (((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().inTeam(target.getUniqueId()))
                        islandLoc = ((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().getTeamIslandLocation(target.getUniqueId());
                    if (((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().hasIsland(target.getUniqueId()))
                        islandLoc = ((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().getIslandLocation(target.getUniqueId());
                    if (islandLoc == null) {
                        sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.DARK_RED+" Error: this player has no island !");
                        return true;
                    }
                    Island island = ((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getGrid().getIslandAt(islandLoc);
                    // The paste origin is the island's minimum protected corner at Y 0. This
                    // matches the clipboard origin used when saving on quit, so blocks land where
                    // they were copied, in the island's world.
                    Location pasteLoc = new Location(islandLoc.getWorld(), island.getMinProtectedX(), 0, island.getMinProtectedZ());
                    try {
                        // Backups are named by the target's UUID, the same name written on quit.
                        File backupFile = new File(this.plugin.getDataFolder(), "/schematics/" + target.getUniqueId() + ".schematic");
                        // The limit 999999999 is passed as the maximum number of block changes;
                        // with queueing on, changes are written when flushQueue runs below.
                        EditSession editSession = new EditSession(new BukkitWorld(pasteLoc.getWorld()), 999999999);
                        editSession.enableQueue();
                        // getFormat picks the schematic format for the file, and a null result is
                        // reported to the sender as a missing backup.
                        SchematicFormat format = SchematicFormat.getFormat(backupFile);
                        if (format == null) {
                            sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "AS-Backup-Cmd" + ChatColor.AQUA + "]" + ChatColor.DARK_RED + " Error: impossible to find this backup !");
                            return true;
                        }
                        CuboidClipboard clipboard = format.load(backupFile);
                        // The third argument true skips air blocks in the backup, so air saved in
                        // the schematic does not clear blocks now standing on the island.
                        clipboard.paste(editSession, BukkitUtil.toVector(pasteLoc), true);
                        editSession.flushQueue();
                    } catch (DataException | IOException ex) {
                        sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "AS-Backup-Cmd" + ChatColor.AQUA + "]" + ChatColor.DARK_RED + " Error: with load backup !");
                        ex.printStackTrace();
                    } catch (MaxChangedBlocksException ex) {
                        // Reaching the change limit is only printed; the sender gets no message.
                        ex.printStackTrace();
                    }

                }else
                {
                    // Any argument count other than one lands here and prints the permission node
                    // and usage.
                    sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.RED+" Permission: ASBackup.paste");
                    sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.GREEN+" /ASBpaste [Player name]");
                }
            }
            else
            {
                sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.DARK_RED+" You don't have access to this command");
            }
        }

        //Purge Command
        if (cmd.getName().equalsIgnoreCase("ASBpurge"))
        {
            if(((sender instanceof Player)&& sender.hasPermission("ASBackup.purge")) || ((sender instanceof Player)&& sender.isOp()))
            {
                // The day count must be digits with an optional decimal part, such as 7 or 2.5;
                // negative numbers or other text show the usage instead.
                if (args.length == 1 && args[0].matches("\\d+(\\.\\d+)?")) {
                    File directory = new File(this.plugin.getDataFolder(), "/schematics/");
                    int count = 0;
                    File[] listed = directory.listFiles();
                    // listFiles returns null when the folder is missing or unreadable, which is
                    // treated as an empty folder.
                    int Total = listed == null ? 0 : listed.length;
                    if (Total > 0) {
                        // The folder is listed a second time here, while Total comes from the
                        // first listing.
                        for (final File file : directory.listFiles()) {
                            if (file.isFile()) {
                                try {
                                    BasicFileAttributes attr = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                                    // Both dates are formatted as MM/dd/yyyy and parsed back,
                                    // which drops the time of day so the difference is counted
                                    // between midnights.
                                    SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
                                    String DateFile = myFormat.format(attr.creationTime().toMillis());
                                    String DateToday = myFormat.format(new Date());
                                    Date dateBefore = myFormat.parse(DateFile);
                                    Date dateAfter = myFormat.parse(DateToday);
                                    long difference = dateAfter.getTime() - dateBefore.getTime();
                                    // The long division truncates before the float conversion, so
                                    // daysBetween is a whole number: created 03/01 and today 03/04
                                    // gives 259200000 / 86400000 = 3.0.
                                    float daysBetween = (difference / (24L * 60 * 60 * 1000));
                                    count++;
                                    // The test is at least: with argument 3 the example above is
                                    // deleted, and a fractional argument such as 2.5 acts like 3.
                                    if (daysBetween >= Float.parseFloat(args[0])) {
                                        file.delete();
                                    }
                                    // count advances only for regular files whose attributes and
                                    // dates were read, while Total counts every listed entry, so
                                    // the finish message is sent only when every entry was such a
                                    // file.
                                    if (count == Total)
                                        sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.GREEN+" Purge was finished with success !");

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else
                    {
                        // Also reached when the schematics folder does not exist.
                        sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.DARK_RED+" The directory are empty !");
                    }
                }else
                {
                    sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.RED+" Permission: ASBackup.purge");
                    sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.GREEN+" /ASBpurge [TimeInDays]");
                }
            }else
            {
                sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.DARK_RED+" You don't have access to this command");
            }
        }

        //Remove Command
        if (cmd.getName().equalsIgnoreCase("ASBremove"))
        {
            if(((sender instanceof Player)&& sender.hasPermission("ASBackup.remove")) || ((sender instanceof Player)&& sender.isOp()))
            {
                if(args.length == 1) {
                    File directory = new File(this.plugin.getDataFolder(), "/schematics/");
                    File[] listed = directory.listFiles();
                    int Total = listed == null ? 0 : listed.length;
                    if (Total > 0) {
                        boolean found = false;
                        for (final File file : directory.listFiles()) {
                            if (file.isFile()) {
                                // The file name is compared, ignoring case, with the UUID
                                // getOfflinePlayer gives for the argument plus the extension; the
                                // loop keeps checking every file after a match.
                                if (file.getName().equalsIgnoreCase(Bukkit.getOfflinePlayer(args[0]).getUniqueId() + ".schematic")) {
                                    found = true;
                                    if(file.delete()) {
                                        sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "AS-Backup-Cmd" + ChatColor.AQUA + "]" + ChatColor.BOLD + ChatColor.GREEN + " Backup delete with success !");
                                    }else
                                    {
                                        sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "AS-Backup-Cmd" + ChatColor.AQUA + "]" + ChatColor.DARK_RED + " Error: with delete file !");
                                    }
                                }
                            }
                        }
                        // found is set on any name match even if deletion fails, so this message
                        // means no file had the player's name.
                        if (!found)
                            sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "AS-Backup-Cmd" + ChatColor.AQUA + "]" + ChatColor.DARK_RED + " Error: impossible to find this backup !");
                    }else
                    {
                        sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.DARK_RED+" The directory are empty !");
                        return true;
                    }
                }else
                {
                    sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.RED+" Permission: ASBackup.remove");
                    sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.GREEN+" /ASBremove [Pseudo]");
                }
            }else
            {
                sender.sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup-Cmd"+ChatColor.AQUA+"]"+ChatColor.DARK_RED+" You don't have access to this command");
            }
        }
        return true;
    }
}
