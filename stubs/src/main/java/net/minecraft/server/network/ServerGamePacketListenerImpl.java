// Stand-in for Minecraft.
package net.minecraft.server.network;

import java.util.*;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    /**
     * Only appends to sent; nothing goes over a network as in Minecraft.
     */
    public void send(Packet<?> packet) { sent.add(packet); }
}
