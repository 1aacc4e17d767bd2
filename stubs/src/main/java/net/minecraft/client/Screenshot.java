// Stand-in for the host's net.minecraft.client.Screenshot.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

/** Nothing is drawn here, so a screenshot is a blank image of the window's size. */
public final class Screenshot {
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_RGB), "png", file);
            callback.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private Screenshot() {}
}
