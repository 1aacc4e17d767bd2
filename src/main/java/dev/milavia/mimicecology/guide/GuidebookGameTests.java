/*
 * Game test that checks the shared guidebook against the loaded mods. At least one section and a
 * primary provider must exist. A freshly built guide must have exactly expectedPageCount pages and
 * the "PriroFen" author. Exactly one of the listed namespaces may supply an astor_guidebook
 * recipe, and this mod's recipe must be loaded exactly when this mod is primary. Each check fails
 * with its own message.
 */
package dev.milavia.mimicecology.guide;

import dev.milavia.mimicecology.registry.ModItems;

import java.util.Arrays;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.gametest.GameTestHolder;

@GameTestHolder("mimicecology")
public final class GuidebookGameTests {
    @GameTest(template = "mimicecology:empty", timeoutTicks = 20)
    public static void unifiedGuideHasOneProviderAndDynamicPages(final GameTestHelper helper) {
        if (AstorGuidebookItem.installedSectionCount() < 1) {
            helper.fail("No installed PriroFen guide section was detected");
            return;
        }
        if (AstorGuidebookItem.primaryProvider().isEmpty()) {
            helper.fail("No primary guide provider was selected");
            return;
        }

        ItemStack guide = new ItemStack(ModItems.ASTOR_GUIDEBOOK.get());
        AstorGuidebookItem.refreshPages(guide);
        // Pages are read from the written-book component that refreshPages stores.
        int pages = guide.get(DataComponents.WRITTEN_BOOK_CONTENT).pages().size();
        // Ties refreshPages' layout to expectedPageCount, so changing one without the other fails
        // here.
        if (pages != AstorGuidebookItem.expectedPageCount()) {
            helper.fail("Guide page count mismatch: " + pages + " != " + AstorGuidebookItem.expectedPageCount());
            return;
        }
        if (!"PriroFen".equals(guide.get(DataComponents.WRITTEN_BOOK_CONTENT).author())) {
            helper.fail("Guide author metadata is missing");
            return;
        }

        int loadedGuideRecipes = 0;
        // This list repeats PROVIDER_ORDER; a guide recipe in a namespace missing from it is not
        // counted.
        for (String modId : Arrays.asList("huntersledger", "soulforgedarsenal",
                "mimicecology", "wardensofthewilds", "curseorfortune", "pocketdungeons",
                "nightfallsiege", "adaptivehostiles", "chronorift", "revenantprotocol")) {
            if (helper.getLevel().getServer().getRecipeManager()
                    .byKey(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath(modId, AstorGuidebookItem.ITEM_ID))).isPresent()) {
                loadedGuideRecipes++;
            }
        }
        if (loadedGuideRecipes != 1) {
            helper.fail("Expected exactly one active guide recipe, found " + loadedGuideRecipes);
            return;
        }
        // Both cases fail: this mod's recipe is present while another mod is primary, or it is
        // missing while this mod is primary.
        boolean recipeLoaded = helper.getLevel().getServer().getRecipeManager()
                .byKey(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("mimicecology", AstorGuidebookItem.ITEM_ID))).isPresent();
        if (recipeLoaded != AstorGuidebookItem.isPrimaryProvider("mimicecology")) {
            helper.fail("Conditional guide recipe does not match the selected provider");
            return;
        }
        helper.succeed();
    }

    private GuidebookGameTests() {}
}
