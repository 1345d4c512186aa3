package net.minecraft.network.chat;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import java.util.*;
import net.minecraft.commands.ArgumentVisitor;
import net.minecraft.commands.arguments.MessageArgument;

public record SignableCommand<S>(List<SignableCommand.Argument> arguments) {

    public static <S> boolean requiresSignature(ParseResults<S> parse) {
        return !of(parse).arguments().isEmpty();
    }

    public static <S> SignableCommand<S> of(ParseResults<S> parse) {
        List<SignableCommand.Argument> arguments = new ArrayList<>();
        ArgumentVisitor.visitArguments(parse, new ArgumentVisitor.Output<S>() {
            @Override
            public <T> void accept(CommandContextBuilder<S> context, ArgumentCommandNode<S, T> argument, ParsedArgument<S, T> value) {
                if (value != null && argument.getType() instanceof MessageArgument) {
                    arguments.add(new SignableCommand.Argument(argument.getName(), (MessageArgument.Message) value.getResult()));
                }
            }
        }, true);
        return new SignableCommand<>(arguments);
    }

    public static record Argument(String name, MessageArgument.Message value) {}
}
