/*
 * Container screen for the mimic pack menu. It stitches a 176 by 168 panel from two slices of the
 * vanilla 54-slot chest texture, covers the slots of storage rows that are still locked, and draws
 * the title, a bond line and the inventory label. The overlay and the bond text query the menu's
 * mimic on every frame, so they follow changes to bond level and unlocked rows while the screen is
 * open.
 */
package dev.milavia.mimicecology.client.screen;

import dev.milavia.mimicecology.menu.MimicPackMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public final class MimicPackScreen extends AbstractContainerScreen<MimicPackMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/container/generic_54.png");

    public MimicPackScreen(MimicPackMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 168);
        // Moved to sit just below the three storage rows, where the lower slice begins.
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;
        int upperHeight = 72;
        // The top 72 pixels hold the title strip and three slot rows. The slice from v 126, 96
        // tall, is the player inventory, and 72 + 96 = 168 fills imageHeight.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, left, top, 0.0F, 0.0F, this.imageWidth, upperHeight, 256, 256);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, left, top + upperHeight, 0.0F, 126.0F, this.imageWidth, 96, 256, 256);
        // Cover the slots of rows that are still locked
        int unlocked = this.menu.mimic().getUnlockedRows() * 9;
        // The loop starts at the first locked slot. With 1 unlocked row, indices 9 to 26 are
        // covered; with 3 or more rows, nothing is covered.
        for (int index = unlocked; index < 27; index++) {
            // Index 10 is column 1, row 1, so its slot sits at left + 26, top + 36.
            int x = left + 8 + (index % 9) * 18;
            int y = top + 18 + (index / 9) * 18;
            graphics.fill(x, y, x + 16, y + 16, 0xB0180F22);
            graphics.centeredText(this.font, "\u00d7", x + 8, y + 4, 0xFF7E718D);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(this.font, this.title, this.titleLabelX, this.titleLabelY, 0xFF3F2A1F, false);
        Component bond = Component.translatable("screen.mimicecology.bond", this.menu.mimic().getBondLevel(), this.menu.mimic().getUnlockedRows());
        // Right-aligned so that the text ends 8 pixels inside the panel's right edge.
        graphics.text(this.font, bond, this.imageWidth - this.font.width(bond) - 8, this.titleLabelY, 0xFF7A4A16, false);
        graphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0xFF404040, false);
    }
}
