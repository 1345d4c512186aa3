/*
 * A command source that carries only a permission set and can serve as a suggestion context.
 */
package net.minecraft.commands;

import net.minecraft.commands.suggestions.SuggestionContext;
import net.minecraft.server.permissions.PermissionSet;

public record CommandSourceStack(PermissionSet permissions) implements SuggestionContext {}
