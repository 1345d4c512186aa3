// Stand-in: command library.
package com.mojang.brigadier;

public interface Command<S> {
  /**
   * Takes a CommandContextBuilder and throws nothing; Brigadier's run takes a CommandContext and
   * may throw CommandSyntaxException.
   */
  int run(com.mojang.brigadier.context.CommandContextBuilder<S> context);
}
