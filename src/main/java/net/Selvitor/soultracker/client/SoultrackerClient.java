/*
 * Client side of compass tracking plus renderer registration. Compasses whose target is computed
 * during a tick add their UUIDs to a shared set. At the end of each tick with a player present,
 * those UUIDs are sent to the server and the set is emptied. The server's reply replaces the map
 * of tracked positions that the compass target reads from.
 */
package net.Selvitor.soultracker.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.Selvitor.soultracker.ClientboundGlobalPosResponsePayload;
import net.Selvitor.soultracker.ServerboundRequestCompassTargetPayload;
import net.Selvitor.soultracker.Soultracker;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.GlobalPos;

public class SoultrackerClient implements ClientModInitializer {

    /**
     * Values may be null when the server reported no position for that UUID.
     */
    public static final Map<UUID, GlobalPos> trackedPositions = new HashMap<>();
    public static final Set<UUID> visibleCompassUUIDs = new HashSet<>();

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player != null) {
                ClientPlayNetworking.send(new ServerboundRequestCompassTargetPayload(visibleCompassUUIDs.stream().toList()));
                // Emptying the set after each send means the next request lists only compasses
                // whose target was computed since then.
                visibleCompassUUIDs.clear();
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(ClientboundGlobalPosResponsePayload.TYPE, (payload, context) -> {
            // Cleared first so UUIDs missing from the newest reply no longer keep an old position.
            trackedPositions.clear();
            payload.targetPosMap().forEach((uuid, optPos) -> {
                // An empty optional is stored as null, which the compass target then returns as
                // "no position".
                trackedPositions.put(uuid, optPos.orElse(null));
            });
        });

        EntityRenderers.register(
                Soultracker.THROWN_FRAGMENT,
                context -> new ThrownItemRenderer<>(context, 1.0f, true)
        );

        BlockEntityRenderers.register(
                Soultracker.ALTAR_BLOCK_ENTITY,
                AltarBlockEntityRenderer::new
        );

    }
}
