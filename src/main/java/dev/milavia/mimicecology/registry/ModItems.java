/*
 * Declares every mimicecology item in one deferred register: a food, three upgrade items each tied
 * to one MimicUpgradeType, three loot pouches of rising tier, two rare drops, a guidebook, and a
 * spawn egg for each mimic entity type. Properties come from RegistryCompat.itemProperties with
 * the same id the item is registered under. Items are built inside suppliers, so nothing is
 * constructed until register(bus) runs. CREATIVE_ORDER fixes the order in which ModCreativeTabs
 * shows the items.
 */
package dev.milavia.mimicecology.registry;

import dev.milavia.mimicecology.compat.RegistryCompat;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.guide.AstorGuidebookItem;
import dev.milavia.mimicecology.item.HoardSigilItem;
import dev.milavia.mimicecology.item.MimicPouchItem;
import dev.milavia.mimicecology.item.MimicUpgradeItem;
import dev.milavia.mimicecology.item.MimicUpgradeType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "mimicecology");

    /**
     * Edible item restoring 3 food points, with a 0.4 saturation modifier.
     */
    public static final RegistryObject<Item> MIMIC_TREAT = simple("mimic_treat", RegistryCompat.itemProperties("mimicecology", "mimic_treat").food(new FoodProperties.Builder().nutrition(3).saturationModifier(.4F).build()));
    /**
     * Upgrade items stack to 16; the golden lure is RARE, while the other two are UNCOMMON.
     */
    public static final RegistryObject<Item> POCKET_STITCH = ITEMS.register("pocket_stitch", () -> new MimicUpgradeItem(MimicUpgradeType.POCKET,
            RegistryCompat.itemProperties("mimicecology", "pocket_stitch").stacksTo(16).rarity(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> IRON_CARAPACE = ITEMS.register("iron_carapace", () -> new MimicUpgradeItem(MimicUpgradeType.PLATING,
            RegistryCompat.itemProperties("mimicecology", "iron_carapace").stacksTo(16).rarity(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> GOLDEN_LURE = ITEMS.register("golden_lure", () -> new MimicUpgradeItem(MimicUpgradeType.LURE,
            RegistryCompat.itemProperties("mimicecology", "golden_lure").stacksTo(16).rarity(Rarity.RARE)));

    /**
     * The first argument is the item id and the second the loot table path, so nibbled_pouch rolls
     * mimicecology:gameplay/nibbled_pouch and is shown in green.
     */
    public static final RegistryObject<Item> NIBBLED_POUCH = pouch("nibbled_pouch", "nibbled_pouch", ChatFormatting.GREEN, Rarity.COMMON);
    public static final RegistryObject<Item> STURDY_HOARD = pouch("sturdy_hoard", "sturdy_hoard", ChatFormatting.AQUA, Rarity.UNCOMMON);
    public static final RegistryObject<Item> ROYAL_HOARD = pouch("royal_hoard", "royal_hoard", ChatFormatting.LIGHT_PURPLE, Rarity.EPIC);
    /**
     * Fire resistance keeps the dropped item from burning in fire or lava.
     */
    public static final RegistryObject<Item> CROWNED_TOOTH = simple("crowned_tooth", RegistryCompat.itemProperties("mimicecology", "crowned_tooth").stacksTo(16).rarity(Rarity.EPIC).fireResistant());
    /**
     * Limited to a stack of 1, as is the guidebook below.
     */
    public static final RegistryObject<Item> HOARD_SIGIL = ITEMS.register("hoard_sigil", () -> new HoardSigilItem(RegistryCompat.itemProperties("mimicecology", "hoard_sigil").stacksTo(1).rarity(Rarity.EPIC).fireResistant()));

    /**
     * Takes its id from AstorGuidebookItem.ITEM_ID, so the registry name and the properties' id
     * always match.
     */
    public static final RegistryObject<Item> ASTOR_GUIDEBOOK = ITEMS.register(AstorGuidebookItem.ITEM_ID, () -> new AstorGuidebookItem(RegistryCompat.itemProperties("mimicecology", AstorGuidebookItem.ITEM_ID).stacksTo(1)));

    /**
     * Passes the entity RegistryObject itself, so the entity type is read only when the egg
     * supplier runs.
     */
    public static final RegistryObject<Item> BABY_MIMIC_SPAWN_EGG = egg("baby_mimic_spawn_egg", ModEntities.BABY_MIMIC);
    public static final RegistryObject<Item> WANDERER_MIMIC_SPAWN_EGG = egg("wanderer_mimic_spawn_egg", ModEntities.WANDERER_MIMIC);
    public static final RegistryObject<Item> ARMORED_MIMIC_SPAWN_EGG = egg("armored_mimic_spawn_egg", ModEntities.ARMORED_MIMIC);
    public static final RegistryObject<Item> HUNGRY_MIMIC_SPAWN_EGG = egg("hungry_mimic_spawn_egg", ModEntities.HUNGRY_MIMIC);
    public static final RegistryObject<Item> KING_MIMIC_SPAWN_EGG = egg("king_mimic_spawn_egg", ModEntities.KING_MIMIC);

    /**
     * Order of the creative tab's contents; an item left out of this list, such as the guidebook,
     * is registered but not shown in the tab.
     */
    public static final List<RegistryObject<Item>> CREATIVE_ORDER = List.of(MIMIC_TREAT, POCKET_STITCH, IRON_CARAPACE, GOLDEN_LURE,
            NIBBLED_POUCH, STURDY_HOARD, ROYAL_HOARD, CROWNED_TOOTH, HOARD_SIGIL, BABY_MIMIC_SPAWN_EGG, WANDERER_MIMIC_SPAWN_EGG,
            ARMORED_MIMIC_SPAWN_EGG, HUNGRY_MIMIC_SPAWN_EGG, KING_MIMIC_SPAWN_EGG);

    /**
     * The Properties object is built immediately when the field is initialized, but the Item is
     * built only when the registry calls the supplier.
     */
    private static RegistryObject<Item> simple(String id, Item.Properties properties) { return ITEMS.register(id, () -> new Item(properties)); }
    private static RegistryObject<Item> pouch(String id, String path, ChatFormatting color, Rarity rarity) {
        // For example, id royal_hoard with path royal_hoard points at
        // mimicecology:gameplay/royal_hoard; the pouch stacks to 16 with the given rarity.
        return ITEMS.register(id, () -> new MimicPouchItem(Identifier.fromNamespaceAndPath("mimicecology", "gameplay/" + path), color,
                RegistryCompat.itemProperties("mimicecology", id).stacksTo(16).rarity(rarity)));
    }
    private static RegistryObject<Item> egg(String id, RegistryObject<EntityType<MimicEntity>> type) {
        // type.get() runs inside the supplier, when the item registers, not at class load.
        return ITEMS.register(id, () -> new SpawnEggItem(RegistryCompat.itemProperties("mimicecology", id)
                .spawnEgg(type.get())));
    }
    /**
     * Compares RegistryObject references by identity; any type other than the first four maps to
     * KING.
     */
    private static MimicVariant variantFor(RegistryObject<EntityType<MimicEntity>> type) {
        if (type == ModEntities.BABY_MIMIC) return MimicVariant.BABY; if (type == ModEntities.WANDERER_MIMIC) return MimicVariant.WANDERER;
        if (type == ModEntities.ARMORED_MIMIC) return MimicVariant.ARMORED; if (type == ModEntities.HUNGRY_MIMIC) return MimicVariant.HUNGRY;
        return MimicVariant.KING;
    }

    public static void register(BusGroup bus) { ITEMS.register(bus); }
    private ModItems() {}
}
