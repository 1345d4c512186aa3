/*
 * Collects each parsed MessageArgument value in a parse result, keyed by argument name and in
 * visiting order. It stops at a redirect to the root. A command needs a signature when at least
 * one such value is found.
 */
package net.minecraft.network.chat;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import java.util.*;
import net.minecraft.commands.ArgumentVisitor;
import net.minecraft.commands.arguments.MessageArgument;

public record SignableCommand<S>(Map<String, MessageArgument.Message> arguments) {

    public static <S> boolean requiresSignature(ParseResults<S> parse) {
        // Builds the full map and only tests whether it is empty.
        return !of(parse).arguments().isEmpty();
    }

    public static <S> SignableCommand<S> of(ParseResults<S> parse) {
        var arguments = new LinkedHashMap<String, MessageArgument.Message>();
        ArgumentVisitor.visitArguments(parse, new ArgumentVisitor.Output<S>() {
            public <T> void accept(CommandContextBuilder<S> context, ArgumentCommandNode<S, T> argument, ParsedArgument<S, T> value) {
                // Null values are skipped, and the instanceof test also admits subclasses of
                // MessageArgument.
                if (value != null && argument.getType() instanceof MessageArgument) {
                    arguments.put(argument.getName(), (MessageArgument.Message) value.getResult());
                }
            }
        }, true);
        return new SignableCommand<>(arguments);
    }
}
