/*
 * A PermissionSetSupplier subtype with no members of its own.
 */
package net.minecraft.commands.suggestions;

import net.minecraft.server.permissions.PermissionSetSupplier;

public interface SuggestionContext extends PermissionSetSupplier {}
