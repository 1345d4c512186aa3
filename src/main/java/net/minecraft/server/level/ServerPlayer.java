/*
 * Pairs a permission set with the Bukkit Player given as getBukkitEntity.
 */
package net.minecraft.server.level;

import net.minecraft.server.permissions.PermissionSet;
import org.bukkit.entity.Player;

public record ServerPlayer(PermissionSet permissions, Player getBukkitEntity) {}
