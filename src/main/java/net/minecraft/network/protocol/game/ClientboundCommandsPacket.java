package net.minecraft.network.protocol.game;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.*;
import java.util.*;
import net.minecraft.commands.suggestions.CustomSuggestion;
import org.jspecify.annotations.Nullable;

// Entry 0 is the root; an entry with an argument type is an argument, any other a literal.
public class ClientboundCommandsPacket {

    private final List<ClientboundCommandsPacket.Entry> entries = new ArrayList<>();

    public <S> ClientboundCommandsPacket(RootCommandNode<S> root, ClientboundCommandsPacket.NodeInspector<? super S> inspector) {
        List<CommandNode<S>> nodes = new ArrayList<>(List.of(root));
        Map<CommandNode<S>, Integer> ids = new IdentityHashMap<>(Map.of(root, 0));
        for (int i = 0; i < nodes.size(); i++) {
            List<CommandNode<S>> next = new ArrayList<>(nodes.get(i).getChildren());
            next.add(Objects.requireNonNullElse(nodes.get(i).getRedirect(), root));
            for (CommandNode<S> node : next) {
                if (ids.putIfAbsent(node, nodes.size()) == null) {
                    nodes.add(node);
                }
            }
        }
        for (CommandNode<S> node : nodes) {
            ArgumentCommandNode<S, ?> argument = node instanceof ArgumentCommandNode<S, ?> a ? a : null;
            this.entries.add(new ClientboundCommandsPacket.Entry(node.getName(), argument == null ? null : argument.getType(), argument == null || argument.getCustomSuggestions() == null ? null : CustomSuggestion.castOrThrow(argument.getCustomSuggestions()), inspector.isExecutable(node), inspector.isRestricted(node), node.getChildren().stream().map(ids::get).toList(), ids.getOrDefault(node.getRedirect(), -1)));
        }
    }

    public <S> RootCommandNode<S> getRoot(ClientboundCommandsPacket.NodeBuilder<S> builder) {
        List<CommandNode<S>> built = new ArrayList<>(Collections.nCopies(this.entries.size(), null));
        built.set(0, new RootCommandNode<>());
        for (int i = 0; i < built.size(); i++) {
            for (int child : this.entries.get(i).children()) {
                this.build(child, builder, built);
            }
        }
        for (int i = 0; i < built.size(); i++) {
            for (int child : this.entries.get(i).children()) {
                built.get(i).addChild(built.get(child));
            }
        }
        return (RootCommandNode<S>) built.get(0);
    }

    // Builds the redirect target first, so the redirect points at the rebuilt node.
    private <S> CommandNode<S> build(int index, ClientboundCommandsPacket.NodeBuilder<S> builder, List<CommandNode<S>> built) {
        ClientboundCommandsPacket.Entry entry = this.entries.get(index);
        if (built.get(index) == null) {
            ArgumentBuilder<S, ?> node = builder.configure(entry.type() == null ? builder.createLiteral(entry.name()) : builder.createArgument(entry.name(), entry.type(), entry.suggestion()), entry.executable(), entry.restricted());
            built.set(index, (entry.redirect() < 0 ? node : node.redirect(this.build(entry.redirect(), builder, built))).build());
        }
        return built.get(index);
    }

    private static record Entry(String name, @Nullable ArgumentType<?> type, @Nullable CustomSuggestion suggestion, boolean executable, boolean restricted, List<Integer> children, int redirect) {}

    public interface NodeInspector<S> {

        boolean isExecutable(CommandNode<? extends S> node);

        boolean isRestricted(CommandNode<? extends S> node);
    }

    public interface NodeBuilder<S> {

        ArgumentBuilder<S, ?> createLiteral(String id);

        ArgumentBuilder<S, ?> createArgument(String id, ArgumentType<?> argumentType, @Nullable CustomSuggestion suggestion);

        ArgumentBuilder<S, ?> configure(ArgumentBuilder<S, ?> argumentBuilder, boolean executable, boolean restricted);
    }
}
