// Stand-in for the host's net.minecraft.world.item.WrittenBookItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Opening the book is the client's part; there is no book screen here. */
public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) { super(properties); }

    @Override public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.SUCCESS; }
}
