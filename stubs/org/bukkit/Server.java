// Stand-in: plugin API.
package org.bukkit;

public interface Server {
  org.bukkit.plugin.PluginManager getPluginManager();
}
