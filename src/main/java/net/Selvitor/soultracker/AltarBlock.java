package net.Selvitor.soultracker;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * Altar: players put items on it one at a time; its block entity turns a matching pair into a reward.
 */
public class AltarBlock extends BaseEntityBlock {
    /**
     * The codec carries only the block properties, so the altar must keep a constructor that takes
     * Properties alone.
     */
    public static final MapCodec<AltarBlock> CODEC = simpleCodec(AltarBlock::new);

    public AltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos worldPosition, BlockState blockState) {
        return new AltarBlockEntity(worldPosition, blockState);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper gives a ticker only when type is ALTAR_BLOCK_ENTITY and null for any
        // other type. The side is not checked, so clients tick too.
        return createTickerHelper(type, Soultracker.ALTAR_BLOCK_ENTITY, AltarBlockEntity::tick);
    }

    /**
     * Moves one item from the hand into the first empty slot and records who put it there and
     * when. With both slots full, or nothing in hand, nothing is put.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!stack.isEmpty() && level.getBlockEntity(pos) instanceof AltarBlockEntity altar) {
            for (int slot = 0; slot < altar.getContainerSize(); slot++) {
                if (altar.getItem(slot).isEmpty()) {
                    altar.setLastUser(player);
                    altar.setLastUseTime(level.getGameTime());
                    // split(1) moves exactly one item onto the altar and leaves the rest of the
                    // stack in the player's hand.
                    altar.setItem(slot, stack.split(1));
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Also reached when the block entity is missing or of another class; the game then goes on
        // to the empty-hand use.
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }
}
