/*
 * A permission; an Atom is identified by its string id, and atoms with equal ids are equal
 * records.
 */
package net.minecraft.server.permissions;

public interface Permission {

    public static record Atom(String id) implements Permission {

        public static Permission.Atom create(String id) {
            return new Permission.Atom(id);
        }
    }
}
