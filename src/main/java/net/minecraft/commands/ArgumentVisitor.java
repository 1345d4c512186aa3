package net.minecraft.commands;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import org.jspecify.annotations.Nullable;

public class ArgumentVisitor {

    // With stopAtRootRedirect, a child context entered through a redirect to the root is left out.
    public static <S> void visitArguments(ParseResults<S> parse, ArgumentVisitor.Output<S> output, boolean stopAtRootRedirect) {
        for (CommandContextBuilder<S> context = parse.getContext(); context != null && !(stopAtRootRedirect && context != parse.getContext() && context.getRootNode() instanceof RootCommandNode); context = context.getChild()) {
            for (CommandNode<S> node : context.getNodes().keySet()) {
                if (node instanceof ArgumentCommandNode) {
                    output.accept(context, (ArgumentCommandNode<S, Object>) node, (ParsedArgument<S, Object>) context.getArguments().get(node.getName()));
                }
            }
        }
    }

    public interface Output<S> {

        <T> void accept(CommandContextBuilder<S> context, ArgumentCommandNode<S, T> argument, @Nullable ParsedArgument<S, T> value);
    }
}
