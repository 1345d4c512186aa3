/*
 * A suggestion context whose permission set is the one held by the given player.
 */
package net.minecraft.commands;

import net.minecraft.commands.suggestions.SuggestionContext;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public record ServerPlayerSuggestionContext(ServerPlayer player) implements SuggestionContext {

    public PermissionSet permissions() {
        return player.permissions();
    }
}
