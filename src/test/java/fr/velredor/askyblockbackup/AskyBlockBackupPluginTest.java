/*
 * Runs the plug-in end to end on the stub server: each test loads it into a fresh server rooted in
 * a temporary folder, feeds console lines through run and reads what was printed to System.out. A
 * local HTTP server, started once for the class, answers every path with a version line built from
 * the static published field, and the JVM's proxy settings route plain HTTP requests to it. start
 * must set published before load enables the plug-in, and it redirects System.out only afterwards;
 * restoreOut puts the original stream back after each test.
 */
package fr.velredor.askyblockbackup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server's console, as README's start does. */
public class AskyBlockBackupPluginTest {
    private static final PrintStream STDOUT = System.out;
    private static HttpServer page;
    private static String published;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /** The version page, reached through the JVM's proxy settings. */
    @BeforeClass
    public static void servePage() throws IOException {
        // Port 0 lets the system pick a free port; the proxy port set below is read back from the
        // bound address.
        page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // published is read on each request, so every start call changes what the next version
            // check sees.
            byte[] body = ("<p>version: " + published + "</p>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
    }

    @AfterClass
    public static void stopPage() {
        page.stop(0);
    }

    @After
    public void restoreOut() {
        System.setOut(STDOUT);
    }

    private AskyBlockBackupPlugin start(String version) throws ReflectiveOperationException {
        published = version;
        server = new Server(folder.getRoot());
        server.load();
        // Set only after load, so output printed while the plug-in enables is not captured.
        System.setOut(new PrintStream(out, true));
        return (AskyBlockBackupPlugin) server.getPluginManager().getPlugin("ASkyBlockBackup");
    }

    /** Runs console lines and gives what they printed. */
    private String run(String... lines) {
        // Clears earlier output so each call returns only what its own lines printed.
        out.reset();
        for (String line : lines)
            server.handle(line);
        return out.toString();
    }

    private File backup(String name) {
        // The path the plug-in's backups are expected at: the schematics directory in its data
        // folder, with the file named by the player's offline UUID.
        return new File(folder.getRoot(), "plugins/ASkyBlockBackup/schematics/" + Player.offlineId(name) + ".schematic");
    }

    @Test
    public void enableChecksVersionAndJoinTellsOps() throws Exception {
        // The flag follows the published version: 1.0 leaves NewVersion false, 2.0 sets it, and
        // only then does an op's join print the notice.
        assertFalse(start("1.0").NewVersion);
        assertEquals("", run("join Admin op"));
        assertTrue(start("2.0").NewVersion);
        assertTrue(run("join Admin op").contains("A new version exists"));
        // A non-op gets no notice even when a new version exists.
        assertEquals("", run("join Bob"));
        assertTrue(run("join SampleOwner").contains("This server use your Plugin"));
    }

    @Test
    public void quitSavesOwnOrTeamIsland() throws Exception {
        start("1.0");
        // Carl is on Bob's team and has no island of his own; Dan has neither, so his quit writes
        // nothing.
        run("island Bob 0 0", "island Eve 200 0", "team Carl Bob", "join Bob", "join Carl", "join Eve", "join Dan",
                "quit Bob", "quit Carl", "quit Eve", "quit Dan");
        byte[] bob = Files.readAllBytes(backup("Bob").toPath());
        assertArrayEquals(bob, Files.readAllBytes(backup("Carl").toPath()));
        // No blocks are set in this test, so Eve's file can differ from Bob's only by the size or
        // origin stored with the blocks.
        assertFalse(Arrays.equals(bob, Files.readAllBytes(backup("Eve").toPath())));
        assertFalse(backup("Dan").exists());
    }

    @Test
    public void pastePutsSavedBlocksBackAndKeepsNewOnes() throws Exception {
        start("1.0");
        // The saved 3 is removed, and a 7 is placed where the backup held air; pasting restores
        // the 3 and leaves the 7, so saved air is not written back.
        run("island Bob 0 0", "block 5 64 5 3", "join Bob", "quit Bob", "block 5 64 5 0", "block 6 64 6 7",
                "join Admin op", "Admin /ASBpaste Bob");
        assertEquals(3, server.getWorld().getBlockTypeIdAt(5, 64, 5));
        assertEquals(7, server.getWorld().getBlockTypeIdAt(6, 64, 6));
        assertTrue(run("Admin /ASBpaste Dan").contains("Error: this player has no island !"));
        // Eve has an island but never quit, so no backup exists for her.
        assertTrue(run("island Eve 200 0", "Admin /ASBpaste Eve").contains("Error: impossible to find this backup !"));
    }

    @Test
    public void purgeDeletesBackupsAsOldAsTheDaysGiven() throws Exception {
        start("1.0");
        assertTrue(run("join Admin op", "Admin /ASBpurge 0").contains("The directory are empty !"));
        run("island Bob 0 0", "join Bob", "quit Bob");
        // A backup made moments ago is younger than one day, so purge 1 keeps it and purge 0
        // removes it.
        assertTrue(run("Admin /ASBpurge 1").contains("Purge was finished with success !"));
        assertTrue(backup("Bob").exists());
        assertTrue(run("Admin /ASBpurge 0").contains("Purge was finished with success !"));
        assertFalse(backup("Bob").exists());
    }

    @Test
    public void removeDeletesOnlyThatPlayersBackup() throws Exception {
        start("1.0");
        run("island Bob 0 0", "island Eve 200 0", "join Bob", "join Eve", "quit Bob", "quit Eve", "join Admin op");
        assertTrue(run("Admin /ASBremove Bob").contains("Backup delete with success !"));
        assertFalse(backup("Bob").exists());
        assertTrue(backup("Eve").exists());
    }

    @Test
    public void commandsNeedAPlayerWithPermissionOrOpAndOneArgument() throws Exception {
        start("1.0");
        String denied = "You don't have access to this command";
        // Lines starting with / come from the console, which is op and holds every permission, yet
        // all three commands are refused, so the sender must also be a player.
        for (String command : new String[] {"ASBpaste", "ASBpurge", "ASBremove"})
            assertTrue(run("/" + command + " Bob").contains(denied));
        assertTrue(run("join Bob", "Bob /ASBpurge 0").contains(denied));
        // Carl is not op; the ASBackup.purge permission alone lets him through.
        assertTrue(run("join Carl ASBackup.purge", "Carl /ASBpurge 0").contains("The directory are empty !"));
        // Without the days argument, the command answers with its usage line and the permission it
        // needs.
        String usage = run("Carl /ASBpurge");
        assertTrue(usage.contains("Permission: ASBackup.purge") && usage.contains("/ASBpurge [TimeInDays]"));
    }
}
