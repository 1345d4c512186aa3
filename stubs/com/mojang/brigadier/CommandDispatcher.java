// Stand-in: command library.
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
  public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }
  public List<String> getPath(CommandNode<S> target) { return path(root, target, new ArrayList<>()); }

  private ParseResults<S> parse(CommandNode<S> node, StringReader input, CommandContextBuilder<S> context) {
    ParseResults<S> failed = new ParseResults<>(context, input, new LinkedHashMap<>()), best = failed;
    for (CommandNode<S> child : node.getChildren()) {
      if (!child.canUse(context.getSource())) continue;
      var childContext = context.copy(null);
      var reader = new StringReader(input);
      try {
        if (child instanceof ArgumentCommandNode<S, ?> argument) childContext.getArguments().put(child.getName(), new ParsedArgument<>(argument.getType().parse(reader)));
        else if (!reader.readUnquotedString().equals(child.getName())) throw new CommandSyntaxException("Expected " + child.getName());
        if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace");
      } catch (CommandSyntaxException e) {
        failed.getExceptions().put(child, e);
        continue;
      }
      childContext.getNodes().put(child, reader.getCursor());
      CommandNode<S> target = child.getRedirect();
      var parse = new ParseResults<>(childContext, reader, Map.of());
      if (reader.canRead(target == null ? 2 : 1)) {
        reader.setCursor(reader.getCursor() + 1);
        parse = parse(target == null ? child : target, reader, target == null ? childContext : new CommandContextBuilder<>(context.getSource(), target, reader.getCursor()));
        if (target != null) parse = new ParseResults<>(childContext.copy(parse.getContext()), parse.getReader(), parse.getExceptions());
      }
      // Keeps the child that read furthest, the first on a tie, where Brigadier prefers a result
      // that consumed all input, then one without errors.
      if (best == failed || parse.getReader().getCursor() > best.getReader().getCursor()) best = parse;
    }
    return best;
  }

  // From the children of the last node parsed before the cursor.
  public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
    CommandContextBuilder<S> context = parse.getContext();
    while (context.getChild() != null && context.getChild().getStart() <= cursor) context = context.getChild();
    CommandNode<S> parent = context.getRootNode();
    int start = context.getStart();
    for (var node : context.getNodes().entrySet()) if (node.getValue() < cursor) { parent = node.getKey(); start = node.getValue() + 1; }
    var builder = new SuggestionsBuilder(parse.getReader().getString().substring(0, cursor), start);
    for (CommandNode<S> child : parent.getChildren()) {
      // Skips children the source cannot use, which Brigadier's completion does not check; an
      // argument without a provider suggests nothing here, while Brigadier asks its type.
      if (!child.canUse(context.getSource())) continue;
      if (!(child instanceof ArgumentCommandNode<S, ?> argument)) { if (child.getName().startsWith(builder.getRemaining())) builder.suggest(child.getName()); }
      else if (argument.getCustomSuggestions() != null) argument.getCustomSuggestions().getSuggestions(context, builder);
    }
    return builder.buildFuture();
  }

  private List<String> path(CommandNode<S> node, CommandNode<S> target, List<String> path) {
    for (CommandNode<S> child : node.getChildren()) {
      path.add(child.getName());
      if (child == target || path(child, target, path) != null) return path;
      path.remove(path.size() - 1);
    }
    return node == root ? List.of() : null;
  }
}
