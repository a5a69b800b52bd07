package net.Selvitor.soultracker;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

/**
 * Client request for the targets of up to 48 compass UUIDs; decoding fails if the list is longer.
 */
public record ServerboundRequestCompassTargetPayload(List<UUID> requestedUUIDs) implements CustomPacketPayload {
    public static final Identifier REQUEST_COMPASS_TARGET_PAYLOAD_ID = Identifier.fromNamespaceAndPath("soultracker", "request_compass_target");
    public static final CustomPacketPayload.Type<ServerboundRequestCompassTargetPayload> TYPE = new CustomPacketPayload.Type<>(REQUEST_COMPASS_TARGET_PAYLOAD_ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundRequestCompassTargetPayload> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC.apply(ByteBufCodecs.list(48))
            , ServerboundRequestCompassTargetPayload::requestedUUIDs
            , ServerboundRequestCompassTargetPayload::new);

    @Override
    public CustomPacketPayload.@NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
