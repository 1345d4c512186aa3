/*
 * A test on a permission set; Require passes when the set has the one given permission.
 */
package net.minecraft.server.permissions;

public interface PermissionCheck {

    boolean check(PermissionSet permissions);

    public static record Require(Permission permission) implements PermissionCheck {

        public boolean check(PermissionSet permissions) {
            return permissions.hasPermission(permission);
        }
    }
}
