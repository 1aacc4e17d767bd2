/*
 * Checks the shared guidebook item. It must be registered under the mimicecology namespace, and
 * after refreshPages it must carry a written-book component with the expected page count and
 * author. Exactly one of ten provider namespaces may supply its guide recipe. The
 * mimicecology-local recipe must be loaded exactly when AstorGuidebookItem.primaryProvider() names
 * mimicecology.
 */
package dev.prirofen.generatedguide.mimicecology.gametest;

import dev.milavia.mimicecology.guide.AstorGuidebookItem;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("mimicecology")
@PrefixGameTestTemplate(false)
public final class AstorGuideGameTests {
    /**
     * Namespaces probed for an astor_guidebook recipe; the test counts how many of them have one
     * loaded.
     */
    private static final List<String> PROVIDERS = List.of(
            "huntersledger", "soulforgedarsenal", "mimicecology", "wardensofthewilds",
            "curseorfortune", "pocketdungeons", "nightfallsiege", "adaptivehostiles",
            "chronorift", "revenantprotocol");

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void unifiedGuideUsesOneDynamicVolume(GameTestHelper helper) {
        Item item = BuiltInRegistries.ITEM.getOptional(Identifier.fromNamespaceAndPath("mimicecology", AstorGuidebookItem.ITEM_ID)).orElse(null);
        // A missing item gives null, which fails instanceof. The failed assertion then ends the
        // test before the stack is built.
        helper.assertTrue(item instanceof AstorGuidebookItem, "Inkvale guide item was not registered");

        ItemStack guide = new ItemStack(item);
        // The written-book component is read only after refreshPages has run on the fresh stack.
        AstorGuidebookItem.refreshPages(guide);
        WrittenBookContent content = guide.get(DataComponents.WRITTEN_BOOK_CONTENT);
        helper.assertTrue(content != null, "Guide has no written-book component");
        helper.assertTrue(content.pages().size() == AstorGuidebookItem.expectedPageCount(), "Guide page count does not match installed sections");
        helper.assertTrue("PriroFen".equals(content.author()), "Guide author metadata is missing");

        int loadedRecipes = 0;
        for (String provider : PROVIDERS) {
            Identifier id = Identifier.fromNamespaceAndPath(provider, "astor_guidebook");
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
            if (helper.getLevel().getServer().getRecipeManager().byKey(key).isPresent()) {
                loadedRecipes++;
            }
        }
        // Zero means no provider offers the recipe, and more than one means several do.
        helper.assertTrue(loadedRecipes == 1, "Expected exactly one active guide recipe, found " + loadedRecipes);

        ResourceKey<Recipe<?>> localKey = ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("mimicecology", AstorGuidebookItem.ITEM_ID));
        boolean localRecipe = helper.getLevel().getServer().getRecipeManager().byKey(localKey).isPresent();
        // Compares two booleans, so the check passes when both are true or both are false.
        helper.assertTrue(localRecipe == "mimicecology".equals(AstorGuidebookItem.primaryProvider()), "Local guide recipe does not match selected primary provider");
        helper.succeed();
    }

    private AstorGuideGameTests() {
    }
}
