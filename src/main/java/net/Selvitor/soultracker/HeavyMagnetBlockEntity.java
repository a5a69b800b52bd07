/*
 * Each tick, pulls every entity within eight blocks of the magnet toward a point just above its
 * base, with a force that falls off with the squared distance.
 */
package net.Selvitor.soultracker;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HeavyMagnetBlockEntity extends BlockEntity {
    public HeavyMagnetBlockEntity(BlockPos pos, BlockState state) {
        super(Soultracker.HEAVY_MAGNET_BLOCK_ENTITY, pos, state);
    }

    public static void tick(Level level, BlockPos blockPos, BlockState blockState, HeavyMagnetBlockEntity blockEntity) {
        // The unit cube at the block, grown by 8 on every side, gives a 17×17×17 box.
        AABB range = new AABB(blockPos).inflate(8.0);

        List<Entity> entities = level.getEntities(null, range);
        for (Entity entity : entities) {
            // pull towards the magnet, stronger the closer the entity is
            Vec3 toMagnet = Vec3.atBottomCenterOf(blockPos).add(0,0.25,0).subtract(entity.position());
            // The unit direction is scaled by 1/d², five times stronger vertically. For example,
            // at 2 blocks away d² = 4, which gives 0.005 per horizontal and 0.025 per vertical
            // direction component.
            entity.addDeltaMovement(
                    toMagnet.normalize().multiply(
                            0.02 / toMagnet.lengthSqr(),
                            0.1 / toMagnet.lengthSqr(),
                            0.02 / toMagnet.lengthSqr()
                    )
            );
        }
    }
}
