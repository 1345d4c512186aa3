/*
 * Walks the context chain of a parse result and hands each parsed argument node, with its parsed
 * value, to an Output. Within each context the nodes come in that context's node order, and
 * literal and root nodes are skipped.
 */
package net.minecraft.commands;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.tree.*;
import org.jspecify.annotations.Nullable;

public class ArgumentVisitor {

    // The flag leaves out a child context entered through a redirect to the root.
    public static <S> void visitArguments(ParseResults<S> parse, ArgumentVisitor.Output<S> output, boolean stopAtRootRedirect) {
        CommandContextBuilder<S> context = parse.getContext();
        do {
            for (CommandNode<S> node : context.getNodes().keySet()) {
                if (node instanceof ArgumentCommandNode) {
                    // The value is looked up by the node's name in the same context and may be
                    // null; both casts are unchecked.
                    output.accept(context, (ArgumentCommandNode<S, Object>) node, (ParsedArgument<S, Object>) context.getArguments().get(node.getName()));
                }
            }
            // The stop test applies only to child contexts, so the first context is always visited
            // even when its own root is the root node.
            context = context.getChild();
        } while (context != null && !(stopAtRootRedirect && context.getRootNode() instanceof RootCommandNode));
    }

    /**
     * The callback gets the context the argument was parsed in, so a visitor can tell redirected
     * parts of the command apart.
     */
    public interface Output<S> {

        <T> void accept(CommandContextBuilder<S> context, ArgumentCommandNode<S, T> argument, @Nullable ParsedArgument<S, T> value);
    }
}
