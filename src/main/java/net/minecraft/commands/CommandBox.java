/*
 * Holds a dispatcher for subclasses to parse with, and gives helpers to test and carry over node
 * requirements. NodeConverter copies a whole command tree from one source type to another. It
 * hands each requirement, command, redirect modifier, suggestion provider and argument type to the
 * abstract convert methods. Converted nodes are cached by identity, so a node reached both as a
 * child and as a redirect target becomes one shared copy.
 */
package net.minecraft.commands;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.permissions.PermissionSetSupplier;

public abstract class CommandBox<S> {

    protected final CommandDispatcher<S> dispatcher;

    protected CommandBox(CommandDispatcher<S> dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected ParseResults<S> parseWithContext(String command, S context) {
        return dispatcher.parse(command, context);
    }

    protected ParseResults<S> parseWithContext(StringReader command, S context) {
        return dispatcher.parse(command, context);
    }

    /**
     * Unchecked cast that lets a node built for a subtype of S be tested with a source of type S.
     */
    public static <S> boolean canNodeRun(CommandNode<? extends S> node, S source) {
        return ((CommandNode<S>) node).canUse(source);
    }

    /**
     * Only a Commands.PermissionPredicate survives, rebuilt around the same PermissionCheck for
     * the new source type; any other requirement, such as a plain lambda, becomes always true.
     */
    public static <S, T extends PermissionSetSupplier> Predicate<T> convertNodePermissionCheck(Predicate<S> requirement) {
        return requirement instanceof Commands.PermissionPredicate<?> permission ? Commands.hasPermission(permission.check()) : source -> true;
    }

    public abstract static class NodeConverter<S, T> {

        /**
         * Keyed by the original node's identity, so two distinct nodes with equal names stay
         * separate.
         */
        private final Map<CommandNode<S>, CommandNode<T>> converted = new IdentityHashMap<>();

        public CommandDispatcher<T> convert(CommandDispatcher<S> dispatcher) {
            // The cast holds because convertNode turns a RootCommandNode into a new
            // RootCommandNode.
            return new CommandDispatcher<>((RootCommandNode<T>) convertNode(dispatcher.getRoot()));
        }

        private CommandNode<T> convertNode(CommandNode<S> node) {
            CommandNode<T> result = converted.get(node);
            if (result == null) {
                if (node instanceof RootCommandNode) {
                    result = new RootCommandNode<>();
                } else {
                    // An argument node keeps its name and gets a converted type and, when it has
                    // one, a converted provider; any other node becomes a literal with the same
                    // name.
                    ArgumentBuilder<T, ?> builder = node instanceof ArgumentCommandNode<S, ?> argument
                        ? RequiredArgumentBuilder.<T, Object>argument(node.getName(), (ArgumentType<Object>) convert(argument.getType())).suggests(argument.getCustomSuggestions() == null ? null : convert(argument.getCustomSuggestions()))
                        : LiteralArgumentBuilder.literal(node.getName());
                    // The redirect target is converted here, before this node is cached. A root or
                    // ancestor target is already cached and is reused; any other target is
                    // converted now, with its own children.
                    result = builder.requires(convert(node.getRequirement()))
                        .executes(node.getCommand() == null ? null : convert(node.getCommand()))
                        .forward(node.getRedirect() == null ? null : convertNode(node.getRedirect()), node.getRedirectModifier() == null ? null : convert(node.getRedirectModifier()), node.isFork()).build();
                }
                // Recorded before its children, which may redirect to it.
                converted.put(node, result);
                // Children are converted after the put, so a child whose redirect leads back to
                // this node finds it in the map.
                for (CommandNode<S> child : node.getChildren()) result.addChild(convertNode(child));
            }
            return result;
        }

        /**
         * Called for every non-root node. The command, redirect modifier and suggestion provider
         * converters are called only with non-null values.
         */
        protected abstract Predicate<T> convert(Predicate<S> requirement);
        protected abstract Command<T> convert(Command<S> command);
        protected abstract RedirectModifier<T> convert(RedirectModifier<S> redirectModifier);
        protected abstract SuggestionProvider<T> convert(SuggestionProvider<S> customSuggestions);
        protected abstract ArgumentType<?> convert(ArgumentType<?> type);
    }
}
