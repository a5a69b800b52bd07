// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntityType<T extends BlockEntity>(BiFunction<BlockPos, BlockState, ? extends T> factory, Set<Block> validBlocks) {
    public T create(BlockPos pos, BlockState state) { return factory.apply(pos, state); }
}
