// Stand-in: command library.
package com.mojang.brigadier.suggestion;

public interface SuggestionProvider<S> {
  /**
   * Receives a CommandContextBuilder and throws nothing; Brigadier passes a CommandContext and
   * allows CommandSyntaxException.
   */
  java.util.concurrent.CompletableFuture<Suggestions> getSuggestions(com.mojang.brigadier.context.CommandContextBuilder<S> context, SuggestionsBuilder builder);
}
