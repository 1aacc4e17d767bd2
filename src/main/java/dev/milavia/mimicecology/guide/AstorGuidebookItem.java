/*
 * Provides one written guidebook shared across a set of mods, built only from the sections of mods
 * that are currently loaded. The first loaded mod in PROVIDER_ORDER is the primary provider, and
 * the login handler acts only when its mod is primary. refreshPages lays out a welcome page, a
 * contents page with links, and then, for each loaded section, a title page followed by its page
 * keys. expectedPageCount and the contents links both repeat that layout, so all three must change
 * together. use rebuilds the pages each time the book is used.
 */
package dev.milavia.mimicecology.guide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class AstorGuidebookItem extends WrittenBookItem {
    /**
     * Registry path shared by every mod's guide item; isGuide and the game test's recipe lookups
     * both match on it.
     */
    public static final String ITEM_ID = "astor_guidebook";
    /**
     * Boolean key that the login handler sets once a player has been given the guide.
     */
    public static final String RECEIVED_TAG = "PriroFenUnifiedGuideReceived";

    /**
     * Earlier entries win when the primary provider is chosen, and isGuide accepts only these
     * namespaces.
     */
    private static final List<String> PROVIDER_ORDER = Arrays.asList(
            "huntersledger", "soulforgedarsenal", "mimicecology", "wardensofthewilds", "curseorfortune",
            "pocketdungeons", "nightfallsiege", "adaptivehostiles", "chronorift", "revenantprotocol");

    /**
     * The order here is the order of sections in the book, and each key list gives the pages that
     * follow that section's title page.
     */
    private static final List<ModSpec> SECTIONS = Arrays.asList(
            new ModSpec("huntersledger", "guide.huntersledger.title", Arrays.asList(
                    "guide.huntersledger.overview", "guide.huntersledger.contracts",
                    "guide.huntersledger.elite_traits", "guide.huntersledger.tools",
                    "guide.huntersledger.caches", "guide.huntersledger.progression")),
            new ModSpec("soulforgedarsenal", "guide.soulforgedarsenal.title", Arrays.asList(
                    "guide.soulforgedarsenal.overview", "guide.soulforgedarsenal.dormant_weapons",
                    "guide.soulforgedarsenal.soul_paths", "guide.soulforgedarsenal.blade_and_axe",
                    "guide.soulforgedarsenal.hammer_spear_scythe", "guide.soulforgedarsenal.runes",
                    "guide.soulforgedarsenal.caches", "guide.soulforgedarsenal.progression")),
            new ModSpec("mimicecology", "guide.mimicecology.title", Arrays.asList(
                    "guide.mimicecology.overview", "guide.mimicecology.wild_mimics",
                    "guide.mimicecology.bonding", "guide.mimicecology.upgrades",
                    "guide.mimicecology.hoard_king", "guide.mimicecology.loot",
                    "guide.mimicecology.progression")),
            new ModSpec("wardensofthewilds", "guide.wardensofthewilds.title", Arrays.asList(
                    "guide.wardensofthewilds.overview", "guide.wardensofthewilds.biome_anger",
                    "guide.wardensofthewilds.rituals", "guide.wardensofthewilds.warden_themes",
                    "guide.wardensofthewilds.armor_sets", "guide.wardensofthewilds.caches",
                    "guide.wardensofthewilds.bosses", "guide.wardensofthewilds.progression")),
            new ModSpec("curseorfortune", "guide.curseorfortune.title", Arrays.asList(
                    "guide.curseorfortune.overview", "guide.curseorfortune.sealed_caches",
                    "guide.curseorfortune.feeding_curses", "guide.curseorfortune.purification",
                    "guide.curseorfortune.relics", "guide.curseorfortune.world_events",
                    "guide.curseorfortune.progression")),
            new ModSpec("pocketdungeons", "guide.pocketdungeons.title", Arrays.asList(
                    "guide.pocketdungeons.overview", "guide.pocketdungeons.key_fragments",
                    "guide.pocketdungeons.pocket_keys", "guide.pocketdungeons.themes",
                    "guide.pocketdungeons.rooms_and_bosses", "guide.pocketdungeons.relics",
                    "guide.pocketdungeons.escape", "guide.pocketdungeons.progression")),
            new ModSpec("nightfallsiege", "guide.nightfallsiege.title", Arrays.asList(
                    "guide.nightfallsiege.overview", "guide.nightfallsiege.siege_sigil",
                    "guide.nightfallsiege.defenses", "guide.nightfallsiege.themes",
                    "guide.nightfallsiege.waves", "guide.nightfallsiege.captains",
                    "guide.nightfallsiege.rewards", "guide.nightfallsiege.progression")),
            new ModSpec("adaptivehostiles", "guide.adaptivehostiles.title", Arrays.asList(
                    "guide.adaptivehostiles.overview", "guide.adaptivehostiles.adaptation",
                    "guide.adaptivehostiles.scanner", "guide.adaptivehostiles.field_splicer",
                    "guide.adaptivehostiles.materials", "guide.adaptivehostiles.chimera_set",
                    "guide.adaptivehostiles.apex", "guide.adaptivehostiles.progression")),
            new ModSpec("chronorift", "guide.chronorift.title", Arrays.asList(
                    "guide.chronorift.overview", "guide.chronorift.temporal_mobs",
                    "guide.chronorift.tools", "guide.chronorift.time_anchor",
                    "guide.chronorift.capsules", "guide.chronorift.chronowarden_set",
                    "guide.chronorift.paradox_warden", "guide.chronorift.progression")),
            new ModSpec("revenantprotocol", "guide.revenantprotocol.title", Arrays.asList(
                    "guide.revenantprotocol.overview", "guide.revenantprotocol.death_echoes",
                    "guide.revenantprotocol.investigation_tools", "guide.revenantprotocol.memory_items",
                    "guide.revenantprotocol.reliquaries", "guide.revenantprotocol.oathbound_set",
                    "guide.revenantprotocol.sovereign", "guide.revenantprotocol.progression")));

    public AstorGuidebookItem(final Item.Properties properties) {
        super(properties);
    }

    /**
     * Returns the empty string when none of the listed mods is loaded, so isPrimaryProvider is
     * then false for every real mod id.
     */
    public static String primaryProvider() {
        for (String candidate : PROVIDER_ORDER) {
            if (ModList.get().isLoaded(candidate)) {
                return candidate;
            }
        }
        return "";
    }

    public static boolean isPrimaryProvider(final String modId) {
        return modId.equals(primaryProvider());
    }

    /**
     * Counts the sections whose mod is loaded; the game test fails when this is zero.
     */
    public static int installedSectionCount() {
        int count = 0;
        for (ModSpec section : SECTIONS) {
            if (ModList.get().isLoaded(section.modId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Two pages for welcome and contents, plus one title page and the key pages for each loaded
     * section. With only mimicecology loaded, that is 2 + 1 + 7 = 10.
     */
    public static int expectedPageCount() {
        int count = 2;
        for (ModSpec section : SECTIONS) {
            if (ModList.get().isLoaded(section.modId)) {
                count += 1 + section.pageKeys.size();
            }
        }
        return count;
    }

    /**
     * Accepts an astor_guidebook item from any listed namespace, so a copy registered by another
     * of these mods counts too. An item with no registry key is rejected.
     */
    public static boolean isGuide(final ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        Identifier key = ForgeRegistries.ITEMS.getKey(stack.getItem());
        return key != null
                && ITEM_ID.equals(key.getPath())
                && PROVIDER_ORDER.contains(key.getNamespace());
    }

    @Override
    public InteractionResult use(final Level level, final Player player,
            final InteractionHand hand) {
        // Pages are rebuilt before the book opens, so it reflects the mods loaded now; the
        // cooldown is 8 ticks.
        ItemStack stack = player.getItemInHand(hand);
        refreshPages(stack);
        player.getCooldowns().addCooldown(stack, 8);
        return super.use(level, player, hand);
    }

    /**
     * Replaces any written-book content already on the stack with freshly built pages.
     */
    public static void refreshPages(final ItemStack stack) {
        List<Component> pages = new ArrayList<>();
        // Same count as installedSectionCount, passed to the welcome page's translation.
        int installed = 0;
        for (ModSpec section : SECTIONS) {
            if (ModList.get().isLoaded(section.modId)) {
                installed++;
            }
        }
        MutableComponent welcome = Component.translatable("guide.prirofen.welcome", installed)
                .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD)
                .append(Component.literal("\n\n"))
                .append(Component.translatable("guide.prirofen.welcome_body").withStyle(ChatFormatting.DARK_GRAY));
        addPage(pages, welcome);

        MutableComponent contents = Component.translatable("guide.prirofen.contents")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        // Page links count from 1, and welcome and contents take pages 1 and 2. With huntersledger
        // (six keys) and mimicecology loaded, the first link points to 3, that section fills pages
        // 3 to 9, and the mimicecology link points to 10.
        int page = 3;
        // This loop and the page loop below must skip the same sections in the same order, or the
        // links land on the wrong pages.
        for (ModSpec section : SECTIONS) {
            if (!ModList.get().isLoaded(section.modId)) {
                continue;
            }
            Style link = Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.CHANGE_PAGE, Integer.toString(page)));
            contents.append(Component.literal("\n• "))
                    .append(Component.translatable(section.titleKey).setStyle(link));
            page += 1 + section.pageKeys.size();
        }
        addPage(pages, contents);

        for (ModSpec section : SECTIONS) {
            if (!ModList.get().isLoaded(section.modId)) {
                continue;
            }
            addPage(pages, Component.translatable(section.titleKey)
                    .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD)
                    .append(Component.literal("\n\n"))
                    .append(Component.translatable("guide.prirofen.section_hint")
                            .withStyle(ChatFormatting.GRAY)));
            for (String pageKey : section.pageKeys) {
                addPage(pages, Component.translatable(pageKey));
            }
        }

        // The game test reads the author back from this component.
        stack.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent("PriroFen Compendium", "PriroFen", 0, pages, true));
    }

    private static void addPage(final List<Component> pages, final Component component) {
        // Each page is stored as its component.
        pages.add(component);
    }

    /**
     * Fixed entry for one section: the mod id checked against loaded mods, the title key used for
     * both its contents link and its title page, and its page keys in order.
     */
    private static final class ModSpec {
        private final String modId;
        private final String titleKey;
        private final List<String> pageKeys;

        private ModSpec(final String modId, final String titleKey, final List<String> pageKeys) {
            this.modId = modId;
            this.titleKey = titleKey;
            this.pageKeys = pageKeys;
        }
    }
}
