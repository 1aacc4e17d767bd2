// Stand-in for the host's net.minecraft.client.RenderTarget.
package net.minecraft.client;

public final class RenderTarget {
    public final int width;
    public final int height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
