// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;
import com.google.gson.*;

public interface Codec<A> {
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    /**
     * Decodes straight from Gson and throws on bad input, where DataFixerUpper codecs return a
     * DataResult over any DynamicOps.
     */
    A decode(JsonElement json);
    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public A decode(JsonElement json) { return decoder.apply(json); }
            public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of(json -> to.apply(decode(json)), value -> encode(from.apply(value))); }
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(json -> {
            Map<K, V> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e ->
                    map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue())));
            return map;
        }, map -> {
            JsonObject object = new JsonObject();
            map.forEach((k, v) -> object.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
            return object;
        });
    }
}
