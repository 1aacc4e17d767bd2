// Stand-in for the host's net.minecraft.world.level.storage.loot.LootParams.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

/** The level whose random rolls the loot; the context parameters are not read by these plain tables. */
public final class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }

    public static final class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) { this.level = level; }

        public Builder withParameter(String key, Object value) { return this; }
        public Builder withOptionalParameter(String key, Object value) { return this; }
        public Builder withLuck(float luck) { return this; }
        public LootParams create(String paramSet) { return new LootParams(level); }
    }
}
