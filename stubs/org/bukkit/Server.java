// Stand-in for the plugin API, filled by the host.
package org.bukkit;

public interface Server {
  org.bukkit.plugin.PluginManager getPluginManager();
}
