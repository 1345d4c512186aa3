// Stand-in: command library.
package com.mojang.brigadier;

public record ParseResults<S>(com.mojang.brigadier.context.CommandContextBuilder<S> getContext, StringReader getReader, java.util.Map<com.mojang.brigadier.tree.CommandNode<S>, com.mojang.brigadier.exceptions.CommandSyntaxException> getExceptions) {}
