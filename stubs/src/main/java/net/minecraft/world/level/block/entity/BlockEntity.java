// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;
    public BlockEntity(BlockEntityType<?> type, BlockPos worldPosition, BlockState blockState) { this.worldPosition = worldPosition; this.blockState = blockState; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    /**
     * Does nothing here; Minecraft marks the block entity's chunk as needing a save.
     */
    public void setChanged() { }
    protected void loadAdditional(ValueInput input) { }
    protected void saveAdditional(ValueOutput output) { }
    /**
     * Returns an empty tag without calling saveAdditional, which Minecraft's version does.
     */
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return new CompoundTag(); }
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
