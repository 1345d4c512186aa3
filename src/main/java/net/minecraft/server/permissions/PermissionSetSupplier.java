/*
 * Anything that reports a permission set; Commands.PermissionPredicate tests sources through it.
 */
package net.minecraft.server.permissions;

public interface PermissionSetSupplier {

    PermissionSet permissions();
}
