// Stand-in for the plugin API, filled by the host.
package org.bukkit.entity;

public interface Player {
  org.bukkit.Server getServer();
}
