// Stand-in for the command library.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final Map<CommandNode<S>, Integer> nodes = new LinkedHashMap<>(); // each node with the input position where it ends
    private final S source;
    private final CommandNode<S> rootNode;
    private final int start;
    private CommandContextBuilder<S> child;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) { this.source = source; this.rootNode = rootNode; this.start = start; }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode, start);
        copy.arguments.putAll(arguments);
        copy.nodes.putAll(nodes);
        return copy;
    }

    public void withArgument(String name, ParsedArgument<S, ?> argument) { arguments.put(name, argument); }
    public void withNode(CommandNode<S> node, int end) { nodes.put(node, end); }
    public void withChild(CommandContextBuilder<S> child) { this.child = child; }
    public S getSource() { return source; }
    public CommandNode<S> getRootNode() { return rootNode; }
    public int getStart() { return start; }
    public Map<String, ParsedArgument<S, ?>> getArguments() { return arguments; }
    public Map<CommandNode<S>, Integer> getNodes() { return nodes; }
    public Command<S> getCommand() { return nodes.keySet().stream().reduce((a, b) -> b).map(CommandNode::getCommand).orElse(null); }
    public CommandContextBuilder<S> getLastChild() { return child == null ? this : child.getLastChild(); }
    public CommandContextBuilder<S> getChild() { return child; }
}
