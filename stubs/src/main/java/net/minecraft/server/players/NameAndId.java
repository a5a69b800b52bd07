// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import com.google.gson.JsonObject;

public record NameAndId(UUID id, String name) {
    public static NameAndId createOffline(String name) { return new NameAndId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name); }

    public static NameAndId fromJson(JsonObject json) {
        return json.has("uuid") ? new NameAndId(UUID.fromString(json.get("uuid").getAsString()), json.get("name").getAsString()) : null;
    }

    public void appendTo(JsonObject json) { json.addProperty("uuid", id.toString()); json.addProperty("name", name); }
}
