// Stand-in: command library.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
  private final ArgumentType<T> type;
  private final SuggestionProvider<S> customSuggestions;

  public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> customSuggestions, ArgumentBuilder<S, ?> settings) {
    super(name, settings);
    this.type = type;
    this.customSuggestions = customSuggestions;
  }

  public ArgumentType<T> getType() { return type; }
  public SuggestionProvider<S> getCustomSuggestions() { return customSuggestions; }
  public ArgumentBuilder<S, ?> createBuilder() { return copySettings(RequiredArgumentBuilder.<S, T>argument(getName(), type).suggests(customSuggestions)); }
}
