// Stand-in: command library.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
  public RootCommandNode() { super("", com.mojang.brigadier.builder.LiteralArgumentBuilder.literal("")); }
}
