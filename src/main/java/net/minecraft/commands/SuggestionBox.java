/*
 * Wraps a Brigadier dispatcher typed on SuggestionContext so commands can be parsed, checked and
 * completed without being run. The tree comes from one of two sources: converting the full server
 * tree, where each command and redirect modifier becomes a placeholder that throws, or a commands
 * packet, where executable nodes get a no-op command and restricted nodes require
 * RESTRICTED_COMMAND. toPacket copies only the nodes a player can use and lets plugins drop
 * top-level labels through PlayerCommandSendEvent before the packet is built. Parse output is
 * wrapped in Result, which completes suggestions through the outer instance's dispatcher.
 */
package net.minecraft.commands;

import com.google.gson.JsonElement;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.commands.arguments.SerializableArgument;
import net.minecraft.commands.suggestions.CustomSuggestion;
import net.minecraft.commands.suggestions.SuggestionContext;
import net.minecraft.network.chat.SignableCommand;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionCheck;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.PermissionSetSupplier;

import org.bukkit.event.player.PlayerCommandSendEvent;
import org.jspecify.annotations.Nullable;

public class SuggestionBox extends CommandBox<SuggestionContext> {

    /**
     * Marker permission that packet-built trees require on nodes the sender flagged as restricted.
     */
    public static final Permission RESTRICTED_COMMAND = Permission.Atom.create("client/commands/restricted");
    public static final PermissionCheck RESTRICTED_COMMAND_CHECK = new PermissionCheck.Require(SuggestionBox.RESTRICTED_COMMAND);
    /**
     * Grants exactly RESTRICTED_COMMAND and answers false for every other permission, so a context
     * holding it passes the restricted checks and nothing else.
     */
    public static final PermissionSet ALLOW_RESTRICTED_COMMANDS = (permission) -> {
        return permission.equals(SuggestionBox.RESTRICTED_COMMAND);
    };
    /**
     * Its dispatcher has no child nodes, so no input parses to a command against it.
     */
    public static final SuggestionBox EMPTY = new SuggestionBox(new CommandDispatcher<>());
    /**
     * Used when writing a packet. A node is restricted when it cannot run for a source holding no
     * permissions; for example, a node that needs any permission at all gets flagged.
     */
    private static final ClientboundCommandsPacket.NodeInspector<PermissionSetSupplier> COMMAND_NODE_INSPECTOR = new ClientboundCommandsPacket.NodeInspector<PermissionSetSupplier>() {
        private final PermissionSetSupplier noPermissionSource = () -> {
            return PermissionSet.NO_PERMISSIONS;
        };

        @Override
        public boolean isExecutable(CommandNode<? extends PermissionSetSupplier> node) {
            return node.getCommand() != null;
        }

        @Override
        public boolean isRestricted(CommandNode<? extends PermissionSetSupplier> node) {
            return !CommandBox.canNodeRun(node, this.noPermissionSource);
        }
    };
    /**
     * Used by fromPacket to rebuild nodes from the packet's flat data.
     */
    private static final ClientboundCommandsPacket.NodeBuilder<SuggestionContext> COMMAND_NODE_BUILDER = new ClientboundCommandsPacket.NodeBuilder<SuggestionContext>() {
        @Override
        public ArgumentBuilder<SuggestionContext, ?> createLiteral(String id) {
            return LiteralArgumentBuilder.literal(id);
        }

        @Override
        public ArgumentBuilder<SuggestionContext, ?> createArgument(String id, ArgumentType<?> argumentType, @Nullable CustomSuggestion suggestion) {
            RequiredArgumentBuilder<SuggestionContext, ?> requiredArgumentBuilder = RequiredArgumentBuilder.argument(id, argumentType);
            if (suggestion != null) {
                requiredArgumentBuilder.suggests(suggestion.toBrigadier());
            }

            return requiredArgumentBuilder;
        }

        @Override
        public ArgumentBuilder<SuggestionContext, ?> configure(ArgumentBuilder<SuggestionContext, ?> argumentBuilder, boolean executable, boolean restricted) {
            if (executable) {
                // The no-op command only marks the node as executable, so isValidCommand sees a
                // non-null command at the end of a parse.
                argumentBuilder.executes((context) -> {
                    return 0;
                });
            }

            if (restricted) {
                // Restores the restriction as a requirement on RESTRICTED_COMMAND, which a context
                // with ALLOW_RESTRICTED_COMMANDS satisfies.
                argumentBuilder.requires(Commands.hasPermission(SuggestionBox.RESTRICTED_COMMAND_CHECK));
            }

            return argumentBuilder;
        }
    };

    private SuggestionBox(CommandDispatcher<SuggestionContext> dispatcher) {
        super(dispatcher);
    }

    public static SuggestionBox fromFullTree(CommandDispatcher<CommandSourceStack> dispatcher) {
        return new SuggestionBox(new SuggestionNodeConverter().convert(dispatcher));
    }

    public static SuggestionBox fromPacket(ClientboundCommandsPacket packet) {
        return new SuggestionBox(new CommandDispatcher<>(packet.getRoot(SuggestionBox.COMMAND_NODE_BUILDER)));
    }

    public ClientboundCommandsPacket toPacket(ServerPlayer player) {
        // Identity map from original node to its copy, so redirects can be pointed at copies that
        // were already built.
        Map<CommandNode<SuggestionContext>, CommandNode<SuggestionContext>> converted = new IdentityHashMap<>();
        RootCommandNode<SuggestionContext> rootCommandNode = new RootCommandNode<>();

        // The root is mapped first, so a redirect back to the root resolves to the new root
        // instead of walking the whole tree again.
        converted.put(this.dispatcher.getRoot(), rootCommandNode);
        fillUsableCommands(this.dispatcher.getRoot(), rootCommandNode, new ServerPlayerSuggestionContext(player), converted);

        // Let plugins filter the top-level command labels sent to the player
        Collection<String> commandNames = new LinkedHashSet<>();
        // The LinkedHashSet keeps child order and drops repeated names; the event gets its own
        // copy so removals show up when comparing afterwards.
        for (CommandNode<SuggestionContext> node : rootCommandNode.getChildren()) {
            commandNames.add(node.getName());
        }

        PlayerCommandSendEvent event = new PlayerCommandSendEvent(player.getBukkitEntity(), new LinkedHashSet<>(commandNames));
        event.getPlayer().getServer().getPluginManager().callEvent(event);

        // Remove labels that were removed during the event, as well as any sub-commands that are now no longer valid
        for (String orig : commandNames) {
            if (!event.getCommands().contains(orig)) {
                // Removing a root child by name also drops everything below that label from what
                // the player is sent.
                rootCommandNode.removeCommand(orig);
            }
        }

        return new ClientboundCommandsPacket(rootCommandNode, SuggestionBox.COMMAND_NODE_INSPECTOR);
    }

    /**
     * Recursively copies each child of source that the filter can use into target. A null target
     * builds copies without attaching them, which is used only to walk redirect targets. Nodes
     * that fail canUse are skipped together with their whole subtree.
     */
    private static <S> void fillUsableCommands(CommandNode<S> source, CommandNode<S> target, S commandFilter, Map<CommandNode<S>, CommandNode<S>> converted) {
        for (CommandNode<S> commandNode : source.getChildren()) {
            if (commandNode.canUse(commandFilter)) {
                // The builder carries the node's settings but not its children, which are added by
                // the recursive call further down.
                ArgumentBuilder<S, ?> argumentBuilder = commandNode.createBuilder();

                if (argumentBuilder.getRedirect() != null) {
                    CommandNode<S> redirectTarget = converted.get(argumentBuilder.getRedirect());

                    // Redirect target not converted yet: walk it without attaching it to a parent
                    if (redirectTarget == null) {
                        // The redirect then stays on the original target node, but walking it
                        // records copies of its usable descendants in converted.
                        redirectTarget = argumentBuilder.getRedirect();
                        fillUsableCommands(redirectTarget, null, commandFilter, converted);
                    }

                    argumentBuilder.redirect(redirectTarget);
                }

                CommandNode<S> copy = argumentBuilder.build();

                // Recorded before recursing into children, so a descendant that redirects to this
                // node finds the copy instead of walking it again.
                converted.put(commandNode, copy);
                if (target != null) {
                    target.addChild(copy);
                }

                if (!commandNode.getChildren().isEmpty()) {
                    fillUsableCommands(commandNode, copy, commandFilter, converted);
                }
            }
        }

    }

    public SuggestionBox.Result parse(StringReader commandReader, SuggestionContext context) {
        return new SuggestionBox.Result(this.parseWithContext(commandReader, context));
    }

    public SuggestionBox.Result parse(String commandString, SuggestionContext context) {
        return new SuggestionBox.Result(this.parseWithContext(commandString, context));
    }

    /**
     * Checks run in a fixed order: parse errors under the normal context come first, then signed
     * arguments, then permissions. A command valid under normal but invalid under restricted
     * yields PERMISSIONS_REQUIRED; a signable command returns before the restricted parse is
     * tried.
     */
    public SuggestionBox.CommandCheckResult verifyCommand(String command, SuggestionContext normalContext, SuggestionContext restrictedContext) {
        ParseResults<SuggestionContext> parseResults = this.parseWithContext(command, normalContext);

        if (!isValidCommand(parseResults)) {
            return SuggestionBox.CommandCheckResult.PARSE_ERRORS;
        } else if (SignableCommand.requiresSignature(parseResults)) {
            return SuggestionBox.CommandCheckResult.SIGNATURE_REQUIRED;
        } else {
            parseResults = this.parseWithContext(command, restrictedContext);
            return !isValidCommand(parseResults) ? SuggestionBox.CommandCheckResult.PERMISSIONS_REQUIRED : SuggestionBox.CommandCheckResult.NO_ISSUES;
        }
    }

    private static boolean isValidCommand(ParseResults<?> parseResults) {
        // All three conditions must hold: the whole input was read, no node reported an exception,
        // and the deepest context ends on a node with a command. Input that stops on a literal
        // without a command, for example, fails the last test.
        return !parseResults.getReader().canRead() && parseResults.getExceptions().isEmpty() && parseResults.getContext().getLastChild().getCommand() != null;
    }

    /**
     * Serialises the whole tree starting at the root.
     */
    public JsonElement dumpReport() {
        return ArgumentUtils.serializeNodeToJson(this.dispatcher, this.dispatcher.getRoot());
    }

    /**
     * Converts the server tree for suggestion use. Requirements go through the shared permission
     * conversion, suggestion providers and argument types must pass castOrThrow, and all commands
     * and redirect modifiers become placeholders, so parsing works but executing throws
     * IllegalStateException.
     */
    private static class SuggestionNodeConverter extends CommandBox.NodeConverter<CommandSourceStack, SuggestionContext> {
        /**
         * A single placeholder instance serves every converted command of this converter.
         */
        private final Command<SuggestionContext> commandPlaceholder = (context) -> {
            throw new IllegalStateException("Can't execute commands in suggestion mode");
        };
        private final RedirectModifier<SuggestionContext> redirectPlaceholder = (context) -> {
            throw new IllegalStateException("Can't execute redirections in suggestion mode");
        };

        @Override
        protected Predicate<SuggestionContext> convert(Predicate<CommandSourceStack> requirement) {
            return CommandBox.convertNodePermissionCheck(requirement);
        }

        @Override
        protected Command<SuggestionContext> convert(Command<CommandSourceStack> command) {
            return this.commandPlaceholder;
        }

        @Override
        protected RedirectModifier<SuggestionContext> convert(RedirectModifier<CommandSourceStack> redirectModifier) {
            return this.redirectPlaceholder;
        }

        @Override
        protected SuggestionProvider<SuggestionContext> convert(SuggestionProvider<CommandSourceStack> customSuggestions) {
            return CustomSuggestion.castOrThrow(customSuggestions).cast();
        }

        @Override
        protected ArgumentType<?> convert(ArgumentType<?> type) {
            return SerializableArgument.castOrThrow(type);
        }
    }

    /**
     * Outcome of verifyCommand, in the order its checks run.
     */
    public static enum CommandCheckResult {

        NO_ISSUES, PARSE_ERRORS, SIGNATURE_REQUIRED, PERMISSIONS_REQUIRED;
    }

    /**
     * Not static: each Result is tied to the SuggestionBox that parsed it, and suggestions are
     * computed with that dispatcher.
     */
    public class Result {

        private final ParseResults<SuggestionContext> parseResults;

        private Result(ParseResults<SuggestionContext> parseResults) {
            this.parseResults = parseResults;
        }

        public boolean hasMessageArguments() {
            class InnerVisitor implements ArgumentVisitor.Output<SuggestionContext> {

                private boolean foundMessageArgument;

                @Override
                public <T> void accept(CommandContextBuilder<SuggestionContext> context, ArgumentCommandNode<SuggestionContext, T> argument, @Nullable ParsedArgument<SuggestionContext, T> value) {
                    // Set with |=, so once any message argument is seen it stays true; arguments
                    // with no parsed value never count.
                    this.foundMessageArgument |= value != null && value.getResult() instanceof MessageArgument.Message;
                }
            }

            // Walks the parsed arguments and reports whether any of them produced a
            // MessageArgument.Message.
            InnerVisitor innerVisitor = new InnerVisitor();
            ArgumentVisitor.visitArguments(this.parseResults, innerVisitor, false);
            return innerVisitor.foundMessageArgument;
        }

        public CompletableFuture<Suggestions> computeSuggestions(int cursorPosition) {
            // The cursor position bounds how much of the parsed input the completions consider.
            return SuggestionBox.this.dispatcher.getCompletionSuggestions(this.parseResults, cursorPosition);
        }

        public CompletableFuture<Suggestions> computeSuggestions() {
            return SuggestionBox.this.dispatcher.getCompletionSuggestions(this.parseResults);
        }

        public ParseResults<SuggestionContext> parseResults() {
            return this.parseResults;
        }

        public SignableCommand<?> signables() {
            // Derives the signable arguments from the stored parse, the same data verifyCommand
            // checks for SIGNATURE_REQUIRED.
            return SignableCommand.of(this.parseResults);
        }
    }
}
