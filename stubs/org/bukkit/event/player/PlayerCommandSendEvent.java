// Stand-in: plugin API.
package org.bukkit.event.player;

/**
 * Unlike Bukkit's class, this record extends no Event type and has no handler list.
 */
public record PlayerCommandSendEvent(org.bukkit.entity.Player getPlayer, java.util.Collection<String> getCommands) {}
