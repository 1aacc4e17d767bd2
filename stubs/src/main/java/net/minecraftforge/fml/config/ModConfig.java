// Stand-in for the host's net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type { COMMON }

    private ModConfig() {}
}
