// Stand-in for Minecraft.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.*;

/**
 * Coordinates are kept exact here, where Minecraft stores them in eighths of a block.
 */
public record ClientboundSoundPacket(Holder<SoundEvent> getSound, SoundSource getSource, double getX, double getY, double getZ,
                                     float getVolume, float getPitch, long getSeed) implements Packet<ClientGamePacketListener> {
}
