// Stand-in: command library.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String input, int start, List<String> result) {
  public SuggestionsBuilder(String input, int start) { this(input, start, new ArrayList<>()); }
  public String getRemaining() { return input.substring(start); }
  public SuggestionsBuilder suggest(String text) { result.add(text); return this; }
  /**
   * Unsorted and keeps duplicates; Brigadier sorts case-insensitively and drops duplicates.
   */
  public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(result)); }
}
