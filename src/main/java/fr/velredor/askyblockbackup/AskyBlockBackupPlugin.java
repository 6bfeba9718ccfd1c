/*
 * Enables the plugin by creating a Metrics instance, registering the join/quit listener and
 * binding the three backup commands to Commands executors, then checks a remote page for a
 * published version. The result of that check is kept in NewVersion, which the join listener reads
 * to tell operators about an update.
 */
package fr.velredor.askyblockbackup;

import fr.velredor.askyblockbackup.commands.Commands;
import fr.velredor.askyblockbackup.events.PlayerJoinQuitEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.lang.StringUtils;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AskyBlockBackupPlugin extends JavaPlugin {
    /**
     * Set to true only by Check when the remote version text differs from this plugin's version,
     * and never reset afterwards.
     */
    public boolean NewVersion = false;
    private Metrics metrics;

    @Override
    public void onEnable() {
        this.metrics = new Metrics(this);
        PluginManager pm = getServer().getPluginManager();
        PlayerJoinQuitEvent listener = new PlayerJoinQuitEvent(this);
        pm.registerEvents(listener, this);
        getCommand("ASBpaste").setExecutor(new Commands(this));
        getCommand("ASBpurge").setExecutor(new Commands(this));
        getCommand("ASBremove").setExecutor(new Commands(this));
        // Runs synchronously, so enabling waits until the remote page has been read or the request
        // fails.
        Check();
    }

    @Override
    public void onDisable() {
    this.metrics = null;
    }

    public void Check()
    {
        try
        {
            URL url = new URL("http://textup.fr/240076vr");
            URLConnection urlConnection = url.openConnection();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream()));

            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                // The published version sits inside a <p> tag as "version: x.y"
                String title = StringUtils.substringBetween(line, "<p>", "</p>");

                if (title != null)
                {
                    // Any difference from the plugin.yml version, ignoring case, counts as new, so
                    // a remote "version: 1.2" against a local 1.3 still sets NewVersion.
                    if (title.replaceAll("version: ", "").equalsIgnoreCase(getDescription().getVersion()))
                    {
                        this.getLogger().info("No update available.");
                    }
                    else
                    {
                        this.NewVersion = true;
                        this.getLogger().severe("A new version exists");
                    }
                }
            }

            bufferedReader.close();
        }
        catch (Exception e)
        {
            // Network and read failures are only printed; NewVersion stays false and enabling
            // carries on.
            e.printStackTrace();
        }
    }
}
