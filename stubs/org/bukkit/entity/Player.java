// Stand-in: plugin API.
package org.bukkit.entity;

public interface Player {
  org.bukkit.Server getServer();
}
