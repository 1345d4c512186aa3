// The host: a server tree, a player, and a check of each line read from standard input.
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.commands.suggestions.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.*;

public class Example {
    /**
     * The only permission the example tree asks for; Example.player(ADMIN::equals) builds a set
     * holding just this one.
     */
    static final Permission ADMIN = Permission.Atom.create("admin");
    /**
     * Both implement SuggestionContext's one method, permissions(), returning
     * SuggestionBox.ALLOW_RESTRICTED_COMMANDS and PermissionSet.NO_PERMISSIONS. check parses with
     * NORMAL and passes RESTRICTED as verifyCommand's third argument.
     */
    static final SuggestionContext NORMAL = () -> SuggestionBox.ALLOW_RESTRICTED_COMMANDS, RESTRICTED = () -> PermissionSet.NO_PERMISSIONS;

    /**
     * Fixes the source type so register and then calls infer CommandSourceStack.
     */
    static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    static CommandDispatcher<CommandSourceStack> serverTree() {
        CommandDispatcher<CommandSourceStack> server = new CommandDispatcher<>();
        // gm has no requirement of its own and redirects to the node returned by the inner
        // register. So "gm creative" reaches creative without testing ADMIN, and only gamemode
        // carries the Commands.PermissionPredicate.
        server.register(literal("gm").redirect(server.register(literal("gamemode").requires(Commands.hasPermission(new PermissionCheck.Require(ADMIN))).then(literal("creative").executes(c -> 1)))));
        // A MessageArgument takes the rest of the line, so "say hel" yields a signable message
        // "hel", and the CustomSuggestion offers hello and help.
        server.register(literal("say").then(RequiredArgumentBuilder.<CommandSourceStack, MessageArgument.Message>argument("message", new MessageArgument())
            .suggests(new CustomSuggestion(List.of("hello", "help")).cast()).executes(c -> 1)));
        server.register(literal("help").executes(c -> 1));
        server.register(literal("secret").executes(c -> 1));
        return server;
    }

    // A plugin drops the "secret" label.
    static ServerPlayer player(PermissionSet permissions) {
        return new ServerPlayer(permissions, () -> () -> event -> event.getCommands().remove("secret"));
    }

    /**
     * Joins four results with spaces: verifyCommand's result, the suggestions, whether message
     * arguments were parsed, and the signable arguments; "say hel" gives SIGNATURE_REQUIRED
     * [hello, help] true {message=Message[text=hel]}.
     */
    static String check(SuggestionBox box, String line) {
        var result = box.parse(line, NORMAL);
        return box.verifyCommand(line, NORMAL, RESTRICTED) + " " + result.computeSuggestions().join().list() + " " + result.hasMessageArguments() + " " + result.signables().arguments();
    }

    public static void main(String[] args) {
        // The full tree goes out as a packet seen by a player holding only ADMIN and is rebuilt
        // from it, so each input line is checked against what that player received.
        var box = SuggestionBox.fromPacket(SuggestionBox.fromFullTree(serverTree()).toPacket(player(ADMIN::equals)));
        System.out.println("sent: " + box.dumpReport());
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) System.out.println(check(box, in.nextLine()));
    }
}
