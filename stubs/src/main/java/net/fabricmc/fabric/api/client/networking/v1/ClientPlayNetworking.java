// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Absent from Fabric API's networking path: send calls ServerPlayNetworking.receive
     * in-process, and any response is decoded and handled at once.
     */
    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        ServerPlayNetworking.receive(payload, (ServerPlayer) client.player, response -> {
            CustomPacketPayload received = PayloadTypeRegistry.clientboundPlay().transfer(response, new RegistryFriendlyByteBuf());
            PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(received.type());
            if (handler != null) { handler.receive(received, new Context(client)); }
        });
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }
    public record Context(Minecraft client) { }
}
