// Stand-in: command library.
package com.mojang.brigadier;

public interface RedirectModifier<S> {
  /**
   * Takes a CommandContextBuilder and throws nothing; Brigadier's apply takes a CommandContext and
   * may throw CommandSyntaxException.
   */
  java.util.Collection<S> apply(com.mojang.brigadier.context.CommandContextBuilder<S> context);
}
