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

    public static <S> boolean canNodeRun(CommandNode<? extends S> node, S source) {
        return ((CommandNode<S>) node).canUse(source);
    }

    public static <S, T extends PermissionSetSupplier> Predicate<T> convertNodePermissionCheck(Predicate<S> requirement) {
        return requirement instanceof Commands.PermissionPredicate<?> permission ? Commands.hasPermission(permission.check()) : source -> true;
    }

    public abstract static class NodeConverter<S, T> {

        private final Map<CommandNode<S>, CommandNode<T>> converted = new IdentityHashMap<>();

        public CommandDispatcher<T> convert(CommandDispatcher<S> dispatcher) {
            return new CommandDispatcher<>((RootCommandNode<T>) convertNode(dispatcher.getRoot()));
        }

        private CommandNode<T> convertNode(CommandNode<S> node) {
            CommandNode<T> result = converted.get(node);
            if (result != null) {
                return result;
            } else if (node instanceof RootCommandNode) {
                result = new RootCommandNode<>();
            } else {
                ArgumentBuilder<T, ?> builder = LiteralArgumentBuilder.literal(node.getName());
                if (node instanceof ArgumentCommandNode<S, ?> argument) {
                    RequiredArgumentBuilder<T, ?> required = RequiredArgumentBuilder.argument(node.getName(), convert(argument.getType()));
                    builder = argument.getCustomSuggestions() == null ? required : required.suggests(convert(argument.getCustomSuggestions()));
                }
                builder.requires(convert(node.getRequirement())).executes(node.getCommand() == null ? null : convert(node.getCommand()));
                if (node.getRedirect() != null) {
                    builder.forward(convertNode(node.getRedirect()), node.getRedirectModifier() == null ? null : convert(node.getRedirectModifier()), node.isFork());
                }
                result = builder.build();
            }
            converted.put(node, result); // before the children, which may redirect back to it
            for (CommandNode<S> child : node.getChildren()) {
                result.addChild(convertNode(child));
            }
            return result;
        }

        protected abstract Predicate<T> convert(Predicate<S> requirement);
        protected abstract Command<T> convert(Command<S> command);
        protected abstract RedirectModifier<T> convert(RedirectModifier<S> redirectModifier);
        protected abstract SuggestionProvider<T> convert(SuggestionProvider<S> customSuggestions);
        protected abstract ArgumentType<?> convert(ArgumentType<?> type);
    }
}
