/*
 * Checks the guidebook hand-out and page building against one test player. Login events posted
 * through Main.post must give at most one guide and mark the player, and using the guide must
 * rebuild its written-book content with a contents page of clickable links. An extra mod id added
 * to the mod list takes over as provider, which removes the recipe and the login gift and
 * lengthens the book.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.mimicecology.guide.AstorGuidebookItem;
import dev.milavia.mimicecology.registry.ModItems;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class GuidebookTest {
    private final ServerPlayer player = TestGame.player(TestGame.level());

    /**
     * Counts guides as item totals in the main inventory plus the number of matching offhand
     * stacks.
     */
    private long guides() {
        return player.getInventory().items.stream().filter(AstorGuidebookItem::isGuide).mapToInt(ItemStack::getCount).sum()
                + player.getInventory().offhand.stream().filter(AstorGuidebookItem::isGuide).count();
    }

    private boolean recipeLoaded() {
        return TestGame.server().getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE, Identifier.parse("mimicecology:astor_guidebook"))).isPresent();
    }

    @Test
    void theGuideIsGivenOnceOnFirstLogin() {
        // Two logins in a row must still leave one guide.
        Main.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Main.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, guides());
        assertTrue(recipeLoaded());
    }

    @Test
    void anOwnedGuideStopsASecondOneAndStillMarksThePlayer() {
        player.getInventory().offhand.set(0, new ItemStack(ModItems.ASTOR_GUIDEBOOK.get()));
        Main.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, guides());
        player.getInventory().clearContent();
        // With the guide gone a later login gives none, so the first login marked the player even
        // though no book was handed over.
        Main.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(0, guides(), "offered at most once");
    }

    @Test
    void usingTheGuideRebuildsItsPagesAndContentsLinks() {
        ItemStack book = TestGame.hold(player, ModItems.ASTOR_GUIDEBOOK, 1);
        ModItems.ASTOR_GUIDEBOOK.get().use(player.level(), player, InteractionHand.MAIN_HAND);
        // Use puts the book on cooldown and replaces its written-book content in place.
        assertTrue(player.getCooldowns().isOnCooldown(book));
        WrittenBookContent content = book.get(DataComponents.WRITTEN_BOOK_CONTENT);
        assertEquals(List.of("PriroFen Compendium", "PriroFen", 0, true), List.of(content.title(), content.author(), content.generation(), content.resolved()));
        assertEquals(10, content.pages().size());
        assertTrue(content.pages().get(0).getString().startsWith("PriroFen Compendium: 1 sections"));
        assertEquals("Contents\n• Mimic Ecology", content.pages().get(1).getString());
        // The contents page has a single link, to page 3.
        assertEquals(List.of("3"), links(content.pages().get(1)));
        assertTrue(content.pages().get(5).getString().startsWith("Feed Mimic Treats"), "the bonding page");
    }

    @Test
    void anEarlierProviderTakesOverTheGuide() {
        try {
            // Adding this id makes it the primary provider; the finally block removes it so other
            // tests see this mod as provider again.
            ModList.get().mods.add("huntersledger");
            assertEquals("huntersledger", AstorGuidebookItem.primaryProvider());
            assertFalse(recipeLoaded());
            Main.post(new PlayerEvent.PlayerLoggedInEvent(player));
            assertEquals(0, guides());
            ItemStack book = new ItemStack(ModItems.ASTOR_GUIDEBOOK.get());
            AstorGuidebookItem.refreshPages(book);
            WrittenBookContent content = book.get(DataComponents.WRITTEN_BOOK_CONTENT);
            assertEquals(17, AstorGuidebookItem.expectedPageCount());
            assertEquals(17, content.pages().size());
            // With the extra provider the book grows to 17 pages and the contents page links to
            // pages 3 and 10.
            assertEquals(List.of("3", "10"), links(content.pages().get(1)));
        } finally {
            ModList.get().mods.remove("huntersledger");
        }
    }

    /**
     * Collects the click-event value of each sibling that has one; plain text parts are skipped.
     */
    private static List<String> links(Component contents) {
        return contents.getSiblings().stream().filter(part -> part.getStyle().clickEvent() != null).map(part -> part.getStyle().clickEvent().value()).toList();
    }
}
