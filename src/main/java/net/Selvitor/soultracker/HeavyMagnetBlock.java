/*
 * Defines the heavy magnet block, a small centred column that carries a HeavyMagnetBlockEntity and
 * hands its ticking to HeavyMagnetBlockEntity.tick. The codec rebuilds the block from its
 * properties alone.
 */
package net.Selvitor.soultracker;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class HeavyMagnetBlock extends BaseEntityBlock {
    public static final MapCodec<HeavyMagnetBlock> CODEC = simpleCodec(HeavyMagnetBlock::new);

    /**
     * A centred column 8/16 of a block wide and 8/16 tall. It is returned by getShape, which by
     * default also serves as the collision shape.
     */
    private static final VoxelShape SHAPE = Block.column(8, 0, 8);

    protected HeavyMagnetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos worldPosition, BlockState blockState) {
        return new HeavyMagnetBlockEntity(worldPosition, blockState);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned only when the requested type is the heavy magnet's block entity
        // type. No level side is checked, so the pull runs on both client and server.
        return createTickerHelper(type, Soultracker.HEAVY_MAGNET_BLOCK_ENTITY,
                HeavyMagnetBlockEntity::tick);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
