// Stand-in for the host's net.minecraft.gametest.framework.GameTestHelper.
package net.minecraft.gametest.framework;

import net.minecraft.server.level.ServerLevel;

/** A failed assertion or fail() throws; succeed() marks the test passed. */
public final class GameTestHelper {
    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }
    public void assertTrue(boolean condition, String message) { if (!condition) fail(message); }
    public void fail(String message) { throw new GameTestAssertException(message); }
    public void succeed() { succeeded = true; }
    public boolean hasSucceeded() { return succeeded; }
}
