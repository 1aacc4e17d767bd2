// Stand-in for the host's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

/** The extra data sent with a menu: numbers read back in the order written. */
public final class FriendlyByteBuf {
    private final Deque<Integer> values = new ArrayDeque<>();

    public FriendlyByteBuf writeVarInt(int value) { values.add(value); return this; }
    public int readVarInt() { return values.remove(); }
}
