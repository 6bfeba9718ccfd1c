// Stand-in for the game server: one world, the online players, the WorldEdit and ASkyBlock
// stand-ins, this plug-in loaded from plugin.yml, and a console that plays the server's part.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.Island;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final ASkyBlock skyBlock = new ASkyBlock();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println("[to CONSOLE] " + message);
        }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        pluginManager.addPlugin("WorldEdit", new WorldEditPlugin());
        pluginManager.addPlugin("ASkyBlock", skyBlock);
    }

    /** Loads the plug-in as a server does: plugin.yml, main class, data folder, commands; then enables it. */
    public void load() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        for (String name : description.getCommands().keySet())
            commands.put(name.toLowerCase(), new PluginCommand(name));
        pluginManager.addPlugin(description.getName(), plugin);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Bukkit's Server has no argument-free getWorld; this stub has exactly one world.
     */
    public World getWorld() {
        return world;
    }

    /**
     * Matches the exact name in any case; Bukkit's getPlayer also matches an online player by a
     * prefix of the name.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Carries out one console line (see README); an exception is printed and the console goes on. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join":
                    boolean op = words.length > 2 && words[2].equals("op");
                    Player player = new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length), world);
                    players.put(words[1].toLowerCase(), player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(getPlayer(words[1])));
                    players.remove(words[1].toLowerCase());
                    break;
                case "island":
                    skyBlock.setIsland(Player.offlineId(words[1]), new Island(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                    break;
                case "team":
                    skyBlock.setTeam(Player.offlineId(words[1]), Player.offlineId(words[2]));
                    break;
                case "block":
                    int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]), z = Integer.parseInt(words[3]);
                    if (words.length > 4)
                        world.setBlockTypeIdAt(x, y, z, Integer.parseInt(words[4]));
                    else
                        System.out.println(world.getBlockTypeIdAt(x, y, z));
                    break;
                default:
                    int at = words[0].startsWith("/") ? 0 : 1;
                    CommandSender sender = at == 0 ? console : getPlayer(words[0]);
                    String label = words[at].substring(1);
                    PluginCommand command = getCommand(label);
                    if (command == null)
                        System.out.println("Unknown command: " + line);
                    else
                        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            if (!line.trim().isEmpty())
                server.handle(line);
        server.plugin.onDisable();
    }
}
