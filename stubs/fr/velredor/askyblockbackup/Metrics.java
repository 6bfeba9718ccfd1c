// Stand-in for the plug-in's usage-statistics client: no statistics service is reached; it sends
// nothing and only logs what it would report.
package fr.velredor.askyblockbackup;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
        plugin.getLogger().info("Metrics stand-in: would report " + plugin.getDescription().getName()
                + " " + plugin.getDescription().getVersion() + "; nothing is sent");
    }
}
