/*
 * Answers whether a permission is held; NO_PERMISSIONS answers false for all.
 */
package net.minecraft.server.permissions;

public interface PermissionSet {

    PermissionSet NO_PERMISSIONS = permission -> false;

    boolean hasPermission(Permission permission);
}
