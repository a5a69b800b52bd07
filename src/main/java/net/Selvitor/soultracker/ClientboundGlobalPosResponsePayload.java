/*
 * Carries a map from UUID to an optional global position from server to client, under the id
 * soultracker:global_pos_response. An empty Optional lets an entry report that no position is
 * known without dropping its key. It answers the request payload, whose UUID list has the same
 * 48-entry cap.
 */
package net.Selvitor.soultracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

public record ClientboundGlobalPosResponsePayload(Map<UUID, Optional<GlobalPos>> targetPosMap) implements CustomPacketPayload {
    public static final Identifier GLOBAL_POS_RESPONSE_PAYLOAD_ID = Identifier.fromNamespaceAndPath("soultracker", "global_pos_response");
    public static final CustomPacketPayload.Type<ClientboundGlobalPosResponsePayload> TYPE = new CustomPacketPayload.Type<>(GLOBAL_POS_RESPONSE_PAYLOAD_ID);
    /**
     * Decoding rejects maps with more than 48 entries, and each value is written as a presence
     * flag followed by the position when one is present.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundGlobalPosResponsePayload> CODEC = StreamCodec.composite(ByteBufCodecs.map(
            HashMap::new
            , UUIDUtil.STREAM_CODEC
            , ByteBufCodecs.optional(GlobalPos.STREAM_CODEC)
                    , 48)
            , ClientboundGlobalPosResponsePayload::targetPosMap
            , ClientboundGlobalPosResponsePayload::new);

    @Override
    public CustomPacketPayload.@NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
