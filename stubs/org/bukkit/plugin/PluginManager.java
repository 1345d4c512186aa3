// Stand-in: plugin API.
package org.bukkit.plugin;

public interface PluginManager {
  void callEvent(org.bukkit.event.player.PlayerCommandSendEvent event);
}
