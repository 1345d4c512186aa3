/*
 * Checks SuggestionBox against the example server tree. It verifies commands against a parse
 * context and a permission context, and asserts that parsed commands don't run and that a lambda
 * argument type is refused. It also checks suggestions and signable arguments. Finally it makes a
 * packet round trip as an admin player, then another as a player with no permissions.
 */
import static net.minecraft.commands.SuggestionBox.CommandCheckResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import java.util.List;
import net.minecraft.commands.*;
import net.minecraft.commands.suggestions.SuggestionContext;
import net.minecraft.server.permissions.PermissionSet;
import org.junit.jupiter.api.Test;

class SuggestionBoxTest {
    /**
     * A context whose permission set holds only ADMIN.
     */
    final SuggestionContext admin = () -> Example.ADMIN::equals;
    final SuggestionBox box = SuggestionBox.fromFullTree(Example.serverTree());

    @Test
    void fromFullTree() {
        assertEquals(NO_ISSUES, box.verifyCommand("gamemode creative", admin, admin));
        // The same command gives PERMISSIONS_REQUIRED once NORMAL is the permission context.
        assertEquals(PERMISSIONS_REQUIRED, box.verifyCommand("gamemode creative", admin, Example.NORMAL));
        // Running the command of a parsed "help" throws IllegalStateException, so the box's tree
        // does not carry serverTree's executes(c -> 1).
        assertThrows(IllegalStateException.class, () -> box.parse("help", admin).parseResults().getContext().getCommand().run(null));
        var tree = Example.serverTree();
        tree.register(Example.literal("a").then(RequiredArgumentBuilder.argument("n", reader -> 1)));
        assertThrows(IllegalArgumentException.class, () -> SuggestionBox.fromFullTree(tree));
    }

    @Test
    void parseAndCheck() {
        // gamemode comes first because the inner register call in serverTree adds it to the root
        // before gm.
        assertEquals(List.of("gamemode", "gm"), box.parse("g", admin).computeSuggestions().join().list());
        // At cursor 2 only "sa" is completed, so say is the one match even though the line goes on
        // to "hel".
        assertEquals(List.of("say"), box.parse("say hel", admin).computeSuggestions(2).join().list());
        assertEquals("SIGNATURE_REQUIRED [hello, help] true {message=Message[text=hel]}", Example.check(box, "say hel"));
        assertEquals("NO_ISSUES [help] false {}", Example.check(box, "help"));
        assertEquals("PARSE_ERRORS [] false {}", Example.check(SuggestionBox.EMPTY, "help"));
    }

    @Test
    void packetRoundTrip() {
        var sent = SuggestionBox.fromPacket(box.toPacket(Example.player(Example.ADMIN::equals)));
        // The gamemode node requires ADMIN and gm has no requirement, so only the direct form is
        // refused.
        assertEquals("PERMISSIONS_REQUIRED [creative] false {}", Example.check(sent, "gamemode creative"));
        assertEquals("NO_ISSUES [creative] false {}", Example.check(sent, "gm creative"));
        // The plugin hook in Example.player removed "secret" from what this player was sent.
        assertEquals("PARSE_ERRORS [] false {}", Example.check(sent, "secret"));
        var plain = SuggestionBox.fromPacket(sent.toPacket(Example.player(PermissionSet.NO_PERMISSIONS)));
        // A second round trip with no permissions leaves only gm, say and help under the root.
        assertEquals("[gm, say, help]", plain.dumpReport().getAsJsonObject().getAsJsonObject("children").keySet().toString());
    }
}
