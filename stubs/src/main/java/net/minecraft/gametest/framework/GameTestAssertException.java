// Stand-in for the host's net.minecraft.gametest.framework.GameTestAssertException.
package net.minecraft.gametest.framework;

public final class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) { super(message); }
}
