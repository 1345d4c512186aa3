// Example host: builds a server tree and a player, sends the player's commands, then checks each line read from standard input.
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import net.minecraft.commands.*;
import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.commands.suggestions.CustomSuggestion;
import net.minecraft.commands.suggestions.SuggestionContext;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.*;

public class Example {
    static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.<CommandSourceStack>literal(name);
    }

    public static void main(String[] args) throws Exception {
        Permission admin = Permission.Atom.create("admin");
        CommandDispatcher<CommandSourceStack> server = new CommandDispatcher<>();
        var gamemode = server.register(literal("gamemode").requires(Commands.hasPermission(new PermissionCheck.Require(admin))).then(literal("creative").executes(c -> 1)));
        server.register(literal("gm").redirect(gamemode));
        server.register(literal("say").then(RequiredArgumentBuilder.<CommandSourceStack, MessageArgument.Message>argument("message", new MessageArgument())
            .suggests(new CustomSuggestion(List.of("hello", "help")).cast()).executes(c -> 1)));
        server.register(literal("help").executes(c -> 1));
        server.register(literal("secret").executes(c -> 1));
        ServerPlayer player = new ServerPlayer(admin::equals, () -> () -> event -> event.getCommands().remove("secret"));

        SuggestionBox box = SuggestionBox.fromPacket(SuggestionBox.fromFullTree(server).toPacket(player));
        System.out.println("sent: " + box.dumpReport().getAsJsonObject().getAsJsonObject("children").keySet() + "\n" + box.dumpReport());
        SuggestionContext normal = () -> SuggestionBox.ALLOW_RESTRICTED_COMMANDS, restricted = () -> PermissionSet.NO_PERMISSIONS;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            SuggestionBox.Result result = box.parse(line, normal);
            System.out.println(box.verifyCommand(line, normal, restricted) + " suggestions=" + result.computeSuggestions().join().list()
                + " messages=" + result.hasMessageArguments() + " signable=" + result.signables().arguments());
        }
    }
}
