import net.minecraft.commands.*;
import static net.minecraft.commands.SuggestionBox.CommandCheckResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.*;
import java.util.List;
import net.minecraft.commands.suggestions.SuggestionContext;
import net.minecraft.server.permissions.PermissionSet;
import org.junit.jupiter.api.Test;

class SuggestionBoxTest {
    final SuggestionContext normal = () -> SuggestionBox.ALLOW_RESTRICTED_COMMANDS, none = () -> PermissionSet.NO_PERMISSIONS, admin = () -> Example.ADMIN::equals;
    final SuggestionBox box = SuggestionBox.fromFullTree(Example.serverTree());

    @Test
    void fromFullTree() {
        assertEquals(NO_ISSUES, box.verifyCommand("gamemode creative", admin, admin));
        assertEquals(PERMISSIONS_REQUIRED, box.verifyCommand("gamemode creative", admin, normal));
        assertThrows(IllegalStateException.class, () -> box.parse("help", none).parseResults().getContext().getCommand().run(null));
        CommandDispatcher<CommandSourceStack> tree = new CommandDispatcher<>();
        tree.register(LiteralArgumentBuilder.<CommandSourceStack>literal("a").then(RequiredArgumentBuilder.argument("n", reader -> 1)));
        assertThrows(IllegalArgumentException.class, () -> SuggestionBox.fromFullTree(tree));
    }

    @Test
    void suggestions() {
        assertEquals(List.of("gamemode", "gm"), box.parse("g", admin).computeSuggestions().join().list());
        assertEquals(List.of("say"), box.parse("say hel", admin).computeSuggestions(2).join().list());
        assertEquals(List.of("hello", "help"), box.parse("say hel", none).computeSuggestions().join().list());
    }

    @Test
    void messagesAndSignables() {
        assertTrue(box.parse("say hi", none).hasMessageArguments());
        assertFalse(box.parse("help", none).hasMessageArguments());
        assertEquals("hi", box.parse("say hi", none).signables().arguments().get(0).value().text());
    }

    @Test
    void verifyCommand() {
        assertEquals(NO_ISSUES, box.verifyCommand("help", normal, none));
        assertEquals(PARSE_ERRORS, box.verifyCommand("help me", normal, none));
        assertEquals(PARSE_ERRORS, box.verifyCommand("gamemode bogus", admin, none));
        assertEquals(SIGNATURE_REQUIRED, box.verifyCommand("say hi", normal, none));
        assertEquals(PARSE_ERRORS, SuggestionBox.EMPTY.verifyCommand("help", normal, none));
    }

    @Test
    void dumpReport() {
        assertTrue(box.dumpReport().toString().contains("\"gm\":{\"type\":\"literal\",\"redirect\":\"gamemode\"}"));
    }

    @Test
    void packetRoundTrip() {
        SuggestionBox sent = SuggestionBox.fromPacket(box.toPacket(Example.player(Example.ADMIN::equals)));
        assertEquals(PERMISSIONS_REQUIRED, sent.verifyCommand("gamemode creative", normal, none));
        assertEquals(NO_ISSUES, sent.verifyCommand("gm creative", normal, none));
        assertEquals(PARSE_ERRORS, sent.verifyCommand("secret", normal, normal));
        assertEquals(List.of("hello", "help"), SuggestionBox.fromPacket(sent.toPacket(Example.player(PermissionSet.NO_PERMISSIONS))).parse("say he", none).computeSuggestions().join().list());
        assertEquals(List.of("gm", "say", "help"), List.copyOf(SuggestionBox.fromPacket(box.toPacket(Example.player(PermissionSet.NO_PERMISSIONS))).dumpReport().getAsJsonObject().getAsJsonObject("children").keySet()));
    }
}
