/*
 * Flattens a command tree into a list of entries that refer to each other by index, and rebuilds a
 * tree from that list. Nodes are numbered depth-first as first met, with children ahead of a
 * redirect target. An inspector fixes each entry's executable and restricted flags, so the packet
 * carries flags instead of commands or requirements. Rebuilding goes through a NodeBuilder that
 * creates literal and argument builders and applies the flags. A per-call array turns an entry
 * reached twice into one shared node.
 */
package net.minecraft.network.protocol.game;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.*;
import java.util.*;
import net.minecraft.commands.suggestions.CustomSuggestion;

// Entry 0 is the root; an entry with a type is an argument, else a literal.
public class ClientboundCommandsPacket {

    /**
     * Filled only by the constructor; an entry's position is its id.
     */
    private final List<Entry> entries = new ArrayList<>();

    public <S> ClientboundCommandsPacket(RootCommandNode<S> root, NodeInspector<? super S> inspector) {
        add(root, new IdentityHashMap<>(), inspector);
    }

    // Each node once, so a loop back to the root or an ancestor ends.
    private <S> int add(CommandNode<S> node, Map<CommandNode<S>, Integer> ids, NodeInspector<? super S> inspector) {
        Integer id = ids.get(node);
        if (id == null) {
            // The id is taken and a null placeholder reserved before recursing, so a descendant or
            // redirect that leads back here gets this id; the placeholder is replaced once the
            // children and redirect have ids.
            ids.put(node, id = entries.size());
            entries.add(null);
            var argument = node instanceof ArgumentCommandNode<S, ?> a ? a : null;
            var children = node.getChildren().stream().map(child -> add(child, ids, inspector)).toList();
            // Take a root whose children are gamemode, with child creative, and gm redirecting to
            // gamemode. The ids are root 0, gamemode 1, creative 2 and gm 3, and gm's redirect is
            // 1 because gamemode already has an id.
            int redirect = node.getRedirect() == null ? -1 : add(node.getRedirect(), ids, inspector);
            // A custom provider that is not a CustomSuggestion makes castOrThrow throw
            // IllegalArgumentException; the argument type is stored without any check.
            entries.set(id, new Entry(node.getName(), argument == null ? null : argument.getType(), argument == null || argument.getCustomSuggestions() == null ? null : CustomSuggestion.castOrThrow(argument.getCustomSuggestions()), inspector.isExecutable(node), inspector.isRestricted(node), children, redirect));
        }
        return id;
    }

    public <S> RootCommandNode<S> getRoot(NodeBuilder<S> builder) {
        // A fresh array per call, so each call builds a separate tree; the cast holds because
        // entry 0 always builds a RootCommandNode.
        return (RootCommandNode<S>) build(0, builder, new CommandNode[entries.size()]);
    }

    // The redirect target first, the children after.
    private <S> CommandNode<S> build(int index, NodeBuilder<S> builder, CommandNode<S>[] built) {
        var entry = entries.get(index);
        if (built[index] == null) {
            // Entry 0 never gets a builder, so its name, type, flags and redirect are ignored. Any
            // other entry becomes an argument when it has a type, else a literal.
            ArgumentBuilder<S, ?> node = index == 0 ? null : builder.configure(entry.type() == null ? builder.createLiteral(entry.name()) : builder.createArgument(entry.name(), entry.type(), entry.suggestion()), entry.executable(), entry.restricted());
            // built[index] is assigned before the children loop, so a descendant whose redirect
            // leads back to this entry gets this same node.
            built[index] = index == 0 ? new RootCommandNode<>() : (entry.redirect() < 0 ? node : node.redirect(build(entry.redirect(), builder, built))).build();
            entry.children().forEach(child -> built[index].addChild(build(child, builder, built)));
        }
        return built[index];
    }

    /**
     * redirect is -1 when there is none; children holds entry indices in the order the node listed
     * them.
     */
    private record Entry(String name, ArgumentType<?> type, CustomSuggestion suggestion, boolean executable, boolean restricted, List<Integer> children, int redirect) {}

    /**
     * Decides the two flags stored for each node when the packet is built.
     */
    public interface NodeInspector<S> {
        boolean isExecutable(CommandNode<? extends S> node);
        boolean isRestricted(CommandNode<? extends S> node);
    }

    /**
     * createArgument gets a null suggestion when the argument had no custom provider.
     */
    public interface NodeBuilder<S> {
        ArgumentBuilder<S, ?> createLiteral(String id);
        ArgumentBuilder<S, ?> createArgument(String id, ArgumentType<?> argumentType, CustomSuggestion suggestion);
        ArgumentBuilder<S, ?> configure(ArgumentBuilder<S, ?> argumentBuilder, boolean executable, boolean restricted);
    }
}
