// Stand-in for the host's net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) Math.PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / (float) Math.PI;

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    /**
     * Exact here, where Minecraft reads sine from a lookup table.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    private Mth() {}
}
