// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import com.google.gson.*;
import net.minecraft.server.notifications.NotificationService;

public abstract class StoredUserList<K, V extends StoredUserEntry<K>> {
    private final File file;
    private final Map<String, V> map = new LinkedHashMap<>();
    public StoredUserList(File file, NotificationService notificationService) { this.file = file; }
    protected abstract StoredUserEntry<K> createEntry(JsonObject json);
    protected String getKeyForUser(K user) { return user.toString(); }
    public boolean add(V entry) { boolean added = map.put(getKeyForUser(entry.getUser()), entry) == null; save(); return added; }
    public boolean remove(K user) { boolean removed = map.remove(getKeyForUser(user)) != null; save(); return removed; }
    public boolean remove(StoredUserEntry<K> entry) { return remove(entry.getUser()); }
    public String[] getUserList() { return map.keySet().toArray(new String[0]); }
    public Collection<V> getEntries() { return map.values(); }
    protected boolean contains(K user) { return map.containsKey(getKeyForUser(user)); }

    public void save() {
        JsonArray array = new JsonArray();
        map.values().forEach(entry -> array.add(entry.toJson()));
        // A write failure throws out of add and remove here, whereas Minecraft logs it and goes
        // on.
        try { Files.writeString(file.toPath(), array.toString()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    @SuppressWarnings("unchecked")
    public void load() throws IOException {
        if (!file.exists()) { return; }
        map.clear();
        for (JsonElement element : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray()) {
            StoredUserEntry<K> entry = createEntry(element.getAsJsonObject());
            if (entry.getUser() != null) { map.put(getKeyForUser(entry.getUser()), (V) entry); }
        }
    }
}
