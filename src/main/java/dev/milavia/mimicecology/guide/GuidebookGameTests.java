package dev.milavia.mimicecology.guide;

import dev.milavia.mimicecology.registry.ModItems;

import java.util.Arrays;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.gametest.GameTestHolder;

@GameTestHolder("mimicecology")
public final class GuidebookGameTests {
    /**
     * Runs in the "empty" structure and must finish within 20 ticks.
     */
    @GameTest(m_177046_ = "mimicecology:empty", m_177042_ = 20)
    public static void unifiedGuideHasOneProviderAndDynamicPages(final GameTestHelper helper) {
        if (AstorGuidebookItem.installedSectionCount() < 1) {
            helper.m_177284_("No installed PriroFen guide section was detected");
            return;
        }
        if (AstorGuidebookItem.primaryProvider().isEmpty()) {
            helper.m_177284_("No primary guide provider was selected");
            return;
        }

        ItemStack guide = new ItemStack(ModItems.ASTOR_GUIDEBOOK.get());
        AstorGuidebookItem.refreshPages(guide);
        // 8 is the NBT string tag type
        int pages = guide.m_41784_().m_128437_("pages", 8).size();
        // The number of stored pages must equal expectedPageCount, so any change to the page
        // layout has to change both.
        if (pages != AstorGuidebookItem.expectedPageCount()) {
            helper.m_177284_("Guide page count mismatch: " + pages + " != " + AstorGuidebookItem.expectedPageCount());
            return;
        }
        if (!"PriroFen".equals(guide.m_41784_().m_128461_("author"))) {
            helper.m_177284_("Guide author metadata is missing");
            return;
        }

        int loadedGuideRecipes = 0;
        // These ids repeat PROVIDER_ORDER and must be kept in step with it.
        for (String modId : Arrays.asList("huntersledger", "soulforgedarsenal",
                "mimicecology", "wardensofthewilds", "curseorfortune", "pocketdungeons",
                "nightfallsiege", "adaptivehostiles", "chronorift", "revenantprotocol")) {
            if (helper.m_177100_().m_7654_().m_129894_()
                    .m_44043_(new ResourceLocation(modId, AstorGuidebookItem.ITEM_ID)).isPresent()) {
                loadedGuideRecipes++;
            }
        }
        // Each provider mod may ship a conditional guide recipe. Exactly one must be active across
        // the loaded mods.
        if (loadedGuideRecipes != 1) {
            helper.m_177284_("Expected exactly one active guide recipe, found " + loadedGuideRecipes);
            return;
        }
        boolean recipeLoaded = helper.m_177100_().m_7654_().m_129894_()
                .m_44043_(new ResourceLocation("mimicecology", AstorGuidebookItem.ITEM_ID)).isPresent();
        // This mod's recipe must be present exactly when this mod is the selected provider.
        if (recipeLoaded != AstorGuidebookItem.isPrimaryProvider("mimicecology")) {
            helper.m_177284_("Conditional guide recipe does not match the selected provider");
            return;
        }
        // Reached only after every check above has passed.
        helper.m_177412_();
    }

    private GuidebookGameTests() {}
}
