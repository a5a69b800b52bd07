// Stand-in for Minecraft.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buf = ByteBuffer.allocate(1 << 16);
    public void flip() { buf.flip(); }
    public void writeLong(long value) { buf.putLong(value); }
    public long readLong() { return buf.getLong(); }
    /**
     * Writes a fixed four-byte int, unlike Minecraft, whose VarInt takes one to five bytes.
     */
    public void writeVarInt(int value) { buf.putInt(value); }
    public int readVarInt() { return buf.getInt(); }
    public void writeBoolean(boolean value) { buf.put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return buf.get() != 0; }
    public void writeUtf(String value) { byte[] bytes = value.getBytes(StandardCharsets.UTF_8); buf.putInt(bytes.length).put(bytes); }
    public String readUtf() { byte[] bytes = new byte[buf.getInt()]; buf.get(bytes); return new String(bytes, StandardCharsets.UTF_8); }
}
