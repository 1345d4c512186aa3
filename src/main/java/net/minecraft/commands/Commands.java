package net.minecraft.commands;

import java.util.function.Predicate;
import net.minecraft.server.permissions.PermissionCheck;
import net.minecraft.server.permissions.PermissionSetSupplier;

public class Commands {

    public static <T extends PermissionSetSupplier> Commands.PermissionPredicate<T> hasPermission(PermissionCheck check) {
        return new Commands.PermissionPredicate<>(check);
    }

    /**
     * A requirement that only reads the source's permissions, so it holds for any source type.
     */
    public static record PermissionPredicate<T extends PermissionSetSupplier>(PermissionCheck check) implements Predicate<T> {

        @Override
        public boolean test(T source) {
            return this.check.check(source.permissions());
        }
    }
}
