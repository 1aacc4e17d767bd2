/*
 * Declares the mod's Forge config spec: three companion settings, defined in the static
 * initializer and built once into SPEC. They are defined between push and pop, so their keys sit
 * inside the companions section.
 */
package dev.milavia.mimicecology.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MEConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue TREATS_TO_BOND;
    public static final ForgeConfigSpec.IntValue MAX_BOND;
    public static final ForgeConfigSpec.BooleanValue TAMED_MIMICS_DROP_INVENTORY;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("companions");

        // The range is inclusive: values outside 1 to 64 fail validation and fall back to the
        // default of 3.
        TREATS_TO_BOND = BUILDER
                .comment("Base number of Mimic Treats needed before a wild tameable mimic accepts an owner.")
                .defineInRange("treatsToBond", 3, 1, 64);

        MAX_BOND = BUILDER
                .comment("Maximum bond level. Higher bond unlocks storage rows and improves regeneration.")
                .defineInRange("maxBond", 8, 2, 64);

        TAMED_MIMICS_DROP_INVENTORY = BUILDER
                .comment("If true, a tamed mimic drops its carried inventory when it dies.")
                .define("tamedMimicsDropInventory", true);

        BUILDER.pop();
        // build must run after every define and the matching pop, because only values defined by
        // then become part of SPEC.
        SPEC = BUILDER.build();
    }

    private MEConfig() {
    }
}
