/*
 * Listens for joins and quits. On join it sends chat notices: one to a single hard-coded player
 * name while this plugin is loaded, and one to operators when the startup version check set
 * NewVersion. On quit it finds the island the player belongs to through ASkyBlock and, if there is
 * one, copies the island's whole protected area from Y 0 to 256 into a clipboard and saves it with
 * WorldEdit as an MCEdit schematic named after the player's UUID, the name the paste and remove
 * commands look up.
 */
package fr.velredor.askyblockbackup.events;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.schematic.SchematicFormat;
import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.Island;

import fr.velredor.askyblockbackup.AskyBlockBackupPlugin;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoinQuitEvent implements Listener {
    private final AskyBlockBackupPlugin plugin;

    public PlayerJoinQuitEvent(AskyBlockBackupPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void SendMessageVersion(PlayerJoinEvent e)
    {
       if(e.getPlayer().getName().equalsIgnoreCase("SampleOwner") && Bukkit.getServer().getPluginManager().getPlugin("ASkyBlockBackup") != null)
           e.getPlayer().sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.GOLD+" This server use your Plugin ^^");
        // NewVersion is written during enable, before this handler can run.
        if(e.getPlayer().isOp() && this.plugin.NewVersion)
            e.getPlayer().sendMessage(ChatColor.AQUA+"["+ChatColor.YELLOW+"AS-Backup"+ChatColor.AQUA+"]"+ChatColor.BOLD+ChatColor.GOLD+" A new version exists for AskyBlockBackup !!");
    }

    @EventHandler
    public void BackupRun(PlayerQuitEvent e)
    {
        Location islandLoc = null;
        UUID playerUUID = e.getPlayer().getUniqueId();
        // Same order as the paste command: a player's own island location replaces the team island
        // location when both exist.
        if (((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().inTeam(playerUUID))
            islandLoc = ((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().getTeamIslandLocation(playerUUID);
        if (((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().hasIsland(playerUUID))
            islandLoc = ((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getPlayers().getIslandLocation(playerUUID);
        // Players without any island are skipped and no file is written.
        if (islandLoc != null)
        {
            SaveSchematicIsland(e.getPlayer(), islandLoc);
        }
    }

    private void SaveSchematicIsland(Player player, Location loc)
    {
        Island island = ((ASkyBlock) Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock")).getGrid().getIslandAt(loc);
        try {
            // Each save replaces the player's previous backup, so only the state at the latest
            // quit is kept.
            File schematic = new File(this.plugin.getDataFolder(), "/schematics/" + player.getUniqueId() + ".schematic");
            File dir = new File(this.plugin.getDataFolder(),"/schematics/");
            // mkdirs also creates the plugin data folder if it is missing.
            if (!dir.exists())
                dir.mkdirs();

            WorldEditPlugin wep = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
            WorldEdit we = wep.getWorldEdit();
            LocalPlayer localPlayer = wep.wrapPlayer(player);
            LocalSession localSession = we.getSession(localPlayer);
            // The edit session keeps the quitting player's WorldEdit block limit and reads from
            // the island's world, wherever the player stands.
            EditSession editSession = new EditSession(new BukkitWorld(loc.getWorld()), localSession.getBlockChangeLimit());
            // The corners span the protected square: with min X 1000 and protection size 100, X
            // runs from 1000 to 1099 and Y from 0 to 256.
            Vector Vector1 = new Vector(island.getMinProtectedX(), 256, island.getMinProtectedZ());
            Vector Vector2 = new Vector(island.getMinProtectedX()+island.getProtectionSize()-1, 0, island.getMinProtectedZ()+island.getProtectionSize()-1);
            Vector min = Vector.getMinimum(Vector1, Vector2);
            Vector max = Vector.getMaximum(Vector1, Vector2);
            editSession.enableQueue();
            // Size is max minus min plus one on each axis, so that example gives 100 by 257 by 100
            // blocks, with the origin at the min corner at Y 0, the point the paste command pastes
            // at.
            CuboidClipboard clipboard = new CuboidClipboard(max.subtract(min).add(new Vector(1, 1, 1)), min);
            clipboard.copy(editSession);
            SchematicFormat.MCEDIT.save(clipboard, schematic);
            editSession.flushQueue();
        } catch (IOException | DataException ex) {
            // Write and format failures are only printed to the console.
            ex.printStackTrace();
        }
    }
}
