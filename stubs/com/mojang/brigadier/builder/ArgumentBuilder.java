// Stand-in: command library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  private final List<CommandNode<S>> arguments = new ArrayList<>();
  private Command<S> command;
  private Predicate<S> requirement = source -> true;
  private CommandNode<S> target;
  private RedirectModifier<S> modifier;
  private boolean forks;

  /**
   * Never refuses a child; Brigadier throws IllegalStateException here when a redirect is set, and
   * in forward when children exist.
   */
  public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument.build()); return self(); }
  public T executes(Command<S> command) { this.command = command; return self(); }
  public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
  public T redirect(CommandNode<S> target) { return forward(target, null, false); }

  public T forward(CommandNode<S> target, RedirectModifier<S> modifier, boolean fork) { this.target = target; this.modifier = modifier; forks = fork; return self(); }
  private T self() { return (T) this; }

  public Command<S> getCommand() { return command; }
  public Predicate<S> getRequirement() { return requirement; }
  public CommandNode<S> getRedirect() { return target; }
  public RedirectModifier<S> getRedirectModifier() { return modifier; }
  public boolean isFork() { return forks; }
  public abstract CommandNode<S> build();
  protected <N extends CommandNode<S>> N withArguments(N node) { arguments.forEach(node::addChild); return node; }
}
