/*
 * Turns a PermissionCheck into a source predicate. Being a record, the predicate exposes its
 * check, so CommandBox.convertNodePermissionCheck can carry it to another source type.
 */
package net.minecraft.commands;

import java.util.function.Predicate;
import net.minecraft.server.permissions.*;

public class Commands {

    public static <T extends PermissionSetSupplier> Commands.PermissionPredicate<T> hasPermission(PermissionCheck check) {
        return new Commands.PermissionPredicate<>(check);
    }

    public static record PermissionPredicate<T extends PermissionSetSupplier>(PermissionCheck check) implements Predicate<T> {

        public boolean test(T source) {
            return check.check(source.permissions());
        }
    }
}
