/*
 * A suggestion provider backed by a fixed list. It offers, in list order, each value that starts
 * with the input after the builder's start.
 */
package net.minecraft.commands.suggestions;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.suggestion.*;
import java.util.List;
import java.util.concurrent.CompletableFuture;

// Never reads the source, so it serves any source type.
public record CustomSuggestion(List<String> values) implements SuggestionProvider<Object> {

    /**
     * Any other provider, such as one written as a lambda, is refused with
     * IllegalArgumentException.
     */
    public static CustomSuggestion castOrThrow(SuggestionProvider<?> provider) {
        if (provider instanceof CustomSuggestion suggestion) {
            return suggestion;
        }
        throw new IllegalArgumentException("Unsupported suggestion provider: " + provider.getClass().getName());
    }

    /**
     * Returns this same object, retyped through a wildcard for any source type.
     */
    public <S> SuggestionProvider<S> cast() {
        return (SuggestionProvider<S>) (SuggestionProvider<?>) this;
    }

    public <S> SuggestionProvider<S> toBrigadier() {
        return cast();
    }

    public CompletableFuture<Suggestions> getSuggestions(CommandContextBuilder<Object> context, SuggestionsBuilder builder) {
        // The prefix test is case-sensitive, and an empty remainder matches every value; a
        // remainder of "hel" gives hello and help from the list hello, help.
        values.stream().filter(value -> value.startsWith(builder.getRemaining())).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
