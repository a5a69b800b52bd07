// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.parse("dimension"), Identifier.parse("overworld"));
    private final ResourceKey<Level> dimension;
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Always false in this stub, whereas in Minecraft it is true on client levels.
     */
    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    public Entity getEntity(UUID uuid) { return uuid == null ? null : entities.get(uuid); }
    /**
     * Matches on the entity's position inside the box, whereas Minecraft tests bounding-box
     * overlap.
     */
    public List<Entity> getEntities(Entity except, AABB box) { return entities.values().stream().filter(e -> e != except && box.contains(e.position())).toList(); }
    public boolean addFreshEntity(Entity entity) { entities.put(entity.getUUID(), entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity.getUUID()); }
    /**
     * Always returns true and ignores flags, unlike Minecraft; it only replaces the block entity
     * at pos.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) { BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state); blockEntity.setLevel(this); blockEntities.put(pos, blockEntity); }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
}
