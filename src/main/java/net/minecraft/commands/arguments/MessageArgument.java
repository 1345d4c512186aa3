/*
 * An argument type that takes all remaining input as message text and moves the cursor to the end,
 * so nothing can follow it.
 */
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;

public class MessageArgument implements SerializableArgument<MessageArgument.Message> {

    public MessageArgument.Message parse(StringReader reader) {
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return new MessageArgument.Message(text);
    }

    public static record Message(String text) {}
}
