// Stand-in for Minecraft.
package net.minecraft.server.players;

import com.google.gson.JsonObject;

public abstract class StoredUserEntry<T> {
    private final T user;
    public StoredUserEntry(T user) { this.user = user; }
    public T getUser() { return user; }
    protected abstract void serialize(JsonObject object);
    JsonObject toJson() { JsonObject object = new JsonObject(); serialize(object); return object; }
}
