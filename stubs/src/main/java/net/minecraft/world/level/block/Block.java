// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.function.Function;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;
    public Item item;
    private final BlockState defaultState = new BlockState(this);
    public Block(Properties properties) { super(properties); }
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return new MapCodec<>(); }
    public static VoxelShape column(double sizeXZ, double minY, double maxY) { return new VoxelShape(); }

    /**
     * Fixed drop point with no random spread, unlike Minecraft; only UP versus any other face
     * changes the height.
     */
    public static void popResourceFromFace(Level level, BlockPos pos, Direction face, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + (face == Direction.UP ? 1.25 : -0.25), pos.getZ() + 0.5, stack));
    }

    public BlockState defaultBlockState() { return defaultState; }
    /**
     * Returns the public field, which stays null until set.
     */
    @Override public Item asItem() { return item; }
}
