// Stand-in for Minecraft.
package net.minecraft.network.codec;

import java.util.*;
import java.util.function.IntFunction;
import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    /**
     * Both writing and reading throw IllegalArgumentException here, where Minecraft throws
     * EncoderException when writing and DecoderException when reading.
     */
    private static int size(int size, int max) { if (size > max) { throw new IllegalArgumentException(size + " elements exceeded max size of: " + max); } return size; }

    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
        return codec -> StreamCodec.of((buf, list) -> {
            buf.writeVarInt(size(list.size(), max));
            list.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            List<V> list = new ArrayList<>();
            for (int i = size(buf.readVarInt(), max); i > 0; i--) { list.add(codec.decode(buf)); }
            return list;
        });
    }

    public static <B extends FriendlyByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec, int max) {
        return StreamCodec.of((buf, map) -> {
            buf.writeVarInt(size(map.size(), max));
            map.forEach((k, v) -> { keyCodec.encode(buf, k); valueCodec.encode(buf, v); });
        }, buf -> {
            int size = size(buf.readVarInt(), max);
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) { map.put(keyCodec.decode(buf), valueCodec.decode(buf)); }
            return map;
        });
    }

    public static <B extends FriendlyByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }
}
