// Stand-in for the host's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

/**
 * Only these blocks exist here, each with one state and three flags in place of the real
 * shape-based properties.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", false, true, false);
    public static final Block WATER = new Block("water", false, true, true);
    public static final Block STONE = solid("stone");
    public static final Block CHEST = solid("chest");
    public static final Block DEEPSLATE_BRICKS = solid("deepslate_bricks");
    public static final Block CRACKED_DEEPSLATE_BRICKS = solid("cracked_deepslate_bricks");
    public static final Block DEEPSLATE_TILES = solid("deepslate_tiles");
    public static final Block POLISHED_DEEPSLATE = solid("polished_deepslate");
    public static final Block GILDED_BLACKSTONE = solid("gilded_blackstone");
    public static final Block POLISHED_BLACKSTONE = solid("polished_blackstone");
    public static final Block POLISHED_BLACKSTONE_BRICKS = solid("polished_blackstone_bricks");
    public static final Block CHISELED_POLISHED_BLACKSTONE = solid("chiseled_polished_blackstone");
    public static final Block GOLD_BLOCK = solid("gold_block");
    public static final Block RED_NETHER_BRICKS = solid("red_nether_bricks");
    public static final Block DARK_OAK_PLANKS = solid("dark_oak_planks");
    public static final Block SOUL_LANTERN = thin("soul_lantern");
    public static final Block LIGHTNING_ROD = thin("lightning_rod");
    public static final Block CANDLE = thin("candle");
    public static final Block RED_CARPET = thin("red_carpet");

    private static Block solid(String id) { return new Block(id, true, false, false); }
    private static Block thin(String id) { return new Block(id, false, false, false); }

    private Blocks() {}
}
