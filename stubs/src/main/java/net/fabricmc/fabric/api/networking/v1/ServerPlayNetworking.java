// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

public class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }
    /**
     * Absent from Fabric API; ClientPlayNetworking.send calls it to round-trip the payload through
     * its codec and run the handler immediately.
     */
    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload sent, ServerPlayer player, PacketSender responseSender) {
        CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().transfer(sent, new RegistryFriendlyByteBuf());
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        if (handler != null) { handler.receive(payload, new Context(((ServerLevel) player.level()).getServer(), player, responseSender)); }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }
    public record Context(MinecraftServer server, ServerPlayer player, PacketSender responseSender) { }
}
