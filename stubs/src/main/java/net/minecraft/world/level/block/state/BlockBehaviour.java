// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    public final ResourceKey<Block> key;
    protected BlockBehaviour(Properties properties) { this.key = properties.key; }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    /**
     * Returns an empty shape for every state, whereas Minecraft's default is a full block.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return new VoxelShape(); }

    /**
     * Only setId is kept; the other setters ignore their arguments and return the same builder,
     * while Minecraft stores each one.
     */
    public static class Properties {
        ResourceKey<Block> key;
        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> key) { this.key = key; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
        public Properties instrument(NoteBlockInstrument instrument) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties explosionResistance(float explosionResistance) { return this; }
        public Properties noLootTable() { return this; }
        public Properties mapColor(MapColor color) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }
    }
}
