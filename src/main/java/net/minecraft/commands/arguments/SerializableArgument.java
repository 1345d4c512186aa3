/*
 * Marks argument types that can be serialized. castOrThrow returns the type as this interface or
 * throws IllegalArgumentException naming its class.
 */
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;

public interface SerializableArgument<T> extends ArgumentType<T> {

    static SerializableArgument<?> castOrThrow(ArgumentType<?> type) {
        if (type instanceof SerializableArgument<?> argument) {
            return argument;
        }
        throw new IllegalArgumentException("Unsupported argument type: " + type.getClass().getName());
    }
}
