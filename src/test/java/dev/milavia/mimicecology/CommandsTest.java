/*
 * Runs the mod's commands through the server's Brigadier dispatcher as a test player and checks
 * their integer results, chat replies and the mimics left within 16 blocks. It covers the status
 * count, the dev kit, companion, arena and spawn subcommands, an unknown variant, a permission
 * level too low for dev commands, and a console source with no player.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModItems;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private final ServerLevel level = TestGame.level();
    private final ServerPlayer player = TestGame.player(level);
    private final CommandDispatcher<CommandSourceStack> dispatcher = TestGame.server().getCommands().getDispatcher();

    /**
     * Returns the command's integer result; companion and spawn return the new entity id, status
     * the mimic count.
     */
    private int run(String command) throws CommandSyntaxException { return dispatcher.execute(command, player.createCommandSourceStack()); }

    private List<MimicEntity> mimics() { return level.getEntitiesOfClass(MimicEntity.class, new AABB(player.blockPosition()).inflate(16)); }

    @Test
    void statusCountsNearbyAndOwnedMimics() throws Exception {
        assertEquals(0, run("mimicecology status"));
        run("mimicecology dev companion");
        run("mimicecology dev arena");
        // Six nearby: the companion plus the arena's five, of which only the companion is owned.
        assertEquals(6, run("mimicecology status"));
        assertEquals("Mimics nearby: 6, owned by you: 1", TestGame.lastMessage(player));
    }

    @Test
    void devKitCompanionArenaAndSpawn() throws Exception {
        assertEquals(1, run("mimicecology dev kit"));
        assertEquals("Mimic dev kit delivered.", TestGame.lastMessage(player));
        // The kit's first slot holds a stack of 16.
        assertEquals(16, player.getInventory().items.get(0).getCount());
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.is(ModItems.HOARD_SIGIL.get())));
        int id = run("mimicecology dev companion");
        MimicEntity companion = (MimicEntity) level.getEntity(id);
        assertTrue(companion.isOwnedBy(player) && companion.isOrderedToSit() && companion.isAwake());
        // The companion starts at bond 6 with all three storage rows open.
        assertEquals(List.of(6, 3), List.of(companion.getBondLevel(), companion.getUnlockedRows()));
        assertEquals("Dev Companion", companion.getDisplayName().getString());
        companion.discard();
        assertEquals(5, run("mimicecology dev arena"));
        assertEquals("Arena ready: 5 mimics spawned.", TestGame.lastMessage(player));
        // The arena spawns one mimic per variant, matched here in the enum's order.
        assertEquals(List.of(MimicVariant.values()), mimics().stream().map(MimicEntity::getVariant).toList());
        mimics().forEach(MimicEntity::discard);
        // The variant argument ignores case, so KiNg spawns a king.
        MimicEntity king = (MimicEntity) level.getEntity(run("mimicecology dev spawn KiNg"));
        assertTrue(king.getVariant() == MimicVariant.KING && king.isAwake() && king.isPersistenceRequired());
    }

    @Test
    void unknownVariantPermissionsAndConsole() throws Exception {
        assertEquals(0, run("mimicecology dev spawn dragon"));
        assertEquals("Unknown mimic variant: dragon", TestGame.lastMessage(player));
        assertTrue(mimics().isEmpty());
        // At permission level 1 the dev branch cannot be parsed, so execution throws, while status
        // still runs.
        player.permissionLevel = 1;
        assertThrows(CommandSyntaxException.class, () -> run("mimicecology dev kit"));
        assertEquals(0, run("mimicecology status"), "status needs no permission");
        // A source at level 4 with no entity: status then fails with the player-required message.
        CommandSourceStack console = new CommandSourceStack(null, 4, TestGame.server());
        assertEquals("A player is required to run this command here",
                assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("mimicecology status", console)).getMessage());
        // Completions list the variants in lower case and narrow to the typed prefix.
        assertEquals(List.of("baby", "wanderer", "armored", "hungry", "king"), dispatcher.getCompletionSuggestions("mimicecology dev spawn ", console).get().getList());
        assertEquals(List.of("king"), dispatcher.getCompletionSuggestions("mimicecology dev spawn k", console).get().getList());
    }
}
