// Stand-in for Minecraft.
package net.minecraft.core;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    /**
     * Writes coordinates as three VarInts; Minecraft packs the BlockPos into one long, so the
     * bytes differ.
     */
    public static final StreamCodec<FriendlyByteBuf, GlobalPos> STREAM_CODEC = StreamCodec.of((buf, p) -> {
        buf.writeUtf(p.dimension.identifier().toString());
        buf.writeVarInt(p.pos.getX());
        buf.writeVarInt(p.pos.getY());
        buf.writeVarInt(p.pos.getZ());
    }, buf -> new GlobalPos(new ResourceKey<>(Level.OVERWORLD.registry(), Identifier.parse(buf.readUtf())),
            new BlockPos(buf.readVarInt(), buf.readVarInt(), buf.readVarInt())));

    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }
    public boolean isCloseEnough(ResourceKey<Level> dimension, BlockPos pos, int distance) { return this.dimension.equals(dimension) && this.pos.distSqr(pos) < (double) distance * distance; }
}
