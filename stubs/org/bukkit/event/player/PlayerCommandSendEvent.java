// Stand-in for the plugin API, filled by the host.
package org.bukkit.event.player;

public record PlayerCommandSendEvent(org.bukkit.entity.Player getPlayer, java.util.Collection<String> getCommands) {}
