package net.Selvitor.soultracker;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Fragment that, like an eye of ender, is thrown toward the nearest structure in FRAGMENT_LOCATED.
 */
public class FragmentItem extends Item {

    public FragmentItem(Properties properties) {
        super(properties);
    }

    /**
     * Searches 100 chunks around the player, as the eye of ender does; with none found, nothing happens.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!(level instanceof ServerLevel serverLevel)) {
            // The client only reports CONSUME; the search and the throw happen on the server.
            return InteractionResult.CONSUME;
        }
        // The radius 100 is in chunks. false means structures found before are not skipped.
        BlockPos structurePos = serverLevel.findNearestMapStructure(Soultracker.FRAGMENT_LOCATED, player.blockPosition(), 100, false);
        if (structurePos == null) {
            // With nothing found, no fragment is spawned and the stack is left as it was.
            return InteractionResult.PASS;
        }
        ItemStack stack = player.getItemInHand(hand);
        Fragment fragment = new Fragment(level, player.getX(), player.getY() + 1.0, player.getZ());
        fragment.signalTo(Vec3.atLowerCornerOf(structurePos));
        level.addFreshEntity(fragment);
        // consume does not shrink the stack of a player in creative mode.
        stack.consume(1, player);
        return InteractionResult.SUCCESS_SERVER;
    }
}
