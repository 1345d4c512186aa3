// Stand-in for the command library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }
    public CommandDispatcher() { this(new RootCommandNode<>()); }
    public RootCommandNode<S> getRoot() { return root; }
    public ParseResults<S> parse(String command, S source) { return parse(new StringReader(command), source); }
    public ParseResults<S> parse(StringReader command, S source) { return parse(root, command, new CommandContextBuilder<>(source, root, command.getCursor())); }
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) { return getCompletionSuggestions(parse, parse.getReader().getString().length()); }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    // Tries each usable child: a literal takes a whole word, an argument asks its type. Follows a redirect
    // into a child context and keeps the parse that read furthest.
    private ParseResults<S> parse(CommandNode<S> node, StringReader input, CommandContextBuilder<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = new ParseResults<>(context, input, errors);
        for (CommandNode<S> child : node.getChildren()) {
            CommandContextBuilder<S> childContext = context.copy();
            StringReader reader = new StringReader(input);
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    childContext.withArgument(child.getName(), new ParsedArgument<>(argument.getType().parse(reader)));
                } else if (!reader.readUnquotedString().equals(child.getName())) {
                    throw new CommandSyntaxException("Expected " + child.getName());
                }
                if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace");
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            if (!child.canUse(context.getSource())) continue;
            childContext.withNode(child, reader.getCursor());
            ParseResults<S> parse = new ParseResults<>(childContext, reader, Map.of());
            CommandNode<S> target = child.getRedirect();
            if (reader.canRead(target == null ? 2 : 1)) {
                reader.setCursor(reader.getCursor() + 1);
                parse = target == null ? parse(child, reader, childContext) : parse(target, reader, new CommandContextBuilder<>(context.getSource(), target, reader.getCursor()));
                childContext.withChild(target == null ? null : parse.getContext());
                parse = target == null ? parse : new ParseResults<>(childContext, parse.getReader(), parse.getExceptions());
            }
            if (best.getContext() == context || parse.getReader().getCursor() > best.getReader().getCursor()) best = parse;
        }
        return best;
    }

    // Suggests the usable children of the last node fully parsed before the cursor: literals by prefix,
    // arguments through their custom provider or their type.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        while (context.getChild() != null && context.getChild().getStart() <= cursor) context = context.getChild();
        CommandNode<S> parent = context.getRootNode();
        int start = context.getStart();
        for (Map.Entry<CommandNode<S>, Integer> node : context.getNodes().entrySet()) {
            if (node.getValue() < cursor) {
                parent = node.getKey();
                start = node.getValue() + 1;
            }
        }
        TreeSet<String> texts = new TreeSet<>();
        for (CommandNode<S> child : parent.getChildren()) {
            SuggestionsBuilder builder = new SuggestionsBuilder(parse.getReader().getString().substring(0, cursor), start);
            if (!child.canUse(context.getSource())) continue;
            if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                if (child.getName().startsWith(builder.getRemaining())) texts.add(child.getName());
            } else {
                texts.addAll((argument.getCustomSuggestions() == null ? argument.getType().listSuggestions(context, builder) : argument.getCustomSuggestions().getSuggestions(context, builder)).join().list());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(start, List.copyOf(texts)));
    }

    public List<String> getPath(CommandNode<S> target) { return Objects.requireNonNullElse(path(root, target), List.of()); }

    private List<String> path(CommandNode<S> node, CommandNode<S> target) {
        for (CommandNode<S> child : node.getChildren()) {
            List<String> path = child == target ? new ArrayList<>() : path(child, target);
            if (path != null) {
                path.add(0, child.getName());
                return path;
            }
        }
        return null;
    }
}
