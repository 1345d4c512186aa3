// Stand-in: command library.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

// getNodes: each parsed node and where it ends.
public record CommandContextBuilder<S>(S getSource, CommandNode<S> getRootNode, int getStart, Map<String, ParsedArgument<S, ?>> getArguments, Map<CommandNode<S>, Integer> getNodes, CommandContextBuilder<S> getChild) {
  public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) { this(source, rootNode, start, new LinkedHashMap<>(), new LinkedHashMap<>(), null); }
  public CommandContextBuilder<S> copy(CommandContextBuilder<S> child) { return new CommandContextBuilder<>(getSource, getRootNode, getStart, new LinkedHashMap<>(getArguments), new LinkedHashMap<>(getNodes), child); }
  public Command<S> getCommand() { return getNodes.keySet().stream().reduce((a, b) -> b).map(CommandNode::getCommand).orElse(null); }
  public CommandContextBuilder<S> getLastChild() { return getChild == null ? this : getChild.getLastChild(); }
}
