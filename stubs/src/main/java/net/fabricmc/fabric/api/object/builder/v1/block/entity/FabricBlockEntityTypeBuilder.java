// Stand-in for Fabric API.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public record FabricBlockEntityTypeBuilder<T extends BlockEntity>(Factory<? extends T> factory, Block... blocks) {
    public static <T extends BlockEntity> FabricBlockEntityTypeBuilder<T> create(Factory<? extends T> factory, Block... blocks) { return new FabricBlockEntityTypeBuilder<>(factory, blocks); }
    public BlockEntityType<T> build() { return new BlockEntityType<>(factory::create, Set.of(blocks)); }
    public interface Factory<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
}
