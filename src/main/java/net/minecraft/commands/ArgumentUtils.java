/*
 * Serializes a command node and everything below it into nested JSON. Each object gets a type of
 * root, argument or literal, plus the argument type's simple class name as parser. It gets an
 * executable flag only when a command is set, and a redirect written as the space-joined path from
 * the dispatcher's root. Its children are keyed by name.
 */
package net.minecraft.commands;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.*;

public class ArgumentUtils {

    public static <S> JsonObject serializeNodeToJson(CommandDispatcher<S> dispatcher, CommandNode<S> node) {
        JsonObject json = new JsonObject();
        json.addProperty("type", node instanceof RootCommandNode ? "root" : node instanceof ArgumentCommandNode ? "argument" : "literal");
        if (node instanceof ArgumentCommandNode<S, ?> argument) {
            json.addProperty("parser", argument.getType().getClass().getSimpleName());
        }
        if (node.getCommand() != null) {
            json.addProperty("executable", true);
        }
        if (node.getRedirect() != null) {
            // The redirect is recorded as a path and not followed, so the recursion walks children
            // only and a redirect back to an ancestor does not loop.
            json.addProperty("redirect", String.join(" ", dispatcher.getPath(node.getRedirect())));
        }
        JsonObject children = new JsonObject();
        node.getChildren().forEach(child -> children.add(child.getName(), serializeNodeToJson(dispatcher, child)));
        json.add("children", children);
        return json;
    }
}
