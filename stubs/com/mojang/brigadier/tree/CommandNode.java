// Stand-in: command library.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.builder.*;
import java.util.*;
import java.util.function.Predicate;

// A literal node; settings: the builder that built it.
public class CommandNode<S> {
  private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
  private final String name;
  private final ArgumentBuilder<S, ?> settings;

  public CommandNode(String name, ArgumentBuilder<S, ?> settings) { this.name = name; this.settings = settings; }
  public String getName() { return name; }
  public Collection<CommandNode<S>> getChildren() { return children.values(); }
  /**
   * Replaces a same-named child; Brigadier instead merges the new node's command and children into
   * the existing one.
   */
  public <N extends CommandNode<S>> N addChild(N node) { children.put(node.getName(), node); return node; }
  public void removeCommand(String name) { children.remove(name); }
  public boolean canUse(S source) { return getRequirement().test(source); }
  public Command<S> getCommand() { return settings.getCommand(); }
  public Predicate<S> getRequirement() { return settings.getRequirement(); }
  public CommandNode<S> getRedirect() { return settings.getRedirect(); }
  public RedirectModifier<S> getRedirectModifier() { return settings.getRedirectModifier(); }
  public boolean isFork() { return settings.isFork(); }
  public ArgumentBuilder<S, ?> createBuilder() { return copySettings(LiteralArgumentBuilder.literal(name)); }

  protected <B extends ArgumentBuilder<S, B>> B copySettings(B builder) {
    return builder.requires(getRequirement()).executes(getCommand()).forward(getRedirect(), getRedirectModifier(), isFork());
  }
}
