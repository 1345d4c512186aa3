// Stand-in for the plugin API, filled by the host.
package org.bukkit.plugin;

public interface PluginManager {
  void callEvent(org.bukkit.event.player.PlayerCommandSendEvent event);
}
