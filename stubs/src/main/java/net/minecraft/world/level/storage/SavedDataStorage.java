// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import com.google.gson.JsonParser;
import net.minecraft.world.level.saveddata.*;

public class SavedDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();
    public SavedDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }
    /**
     * Data is kept as JSON text here, whereas Minecraft stores compressed NBT.
     */
    private Path file(SavedDataType<?> type) { return dataFolder.resolve(type.id().namespace()).resolve(type.id().path() + ".json"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            try {
                return Files.exists(file(type)) ? type.codec().decode(JsonParser.parseString(Files.readString(file(type))))
                        : type.constructor().get();
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAndFlush() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                try {
                    Files.createDirectories(file(type).getParent());
                    Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode(data).toString());
                } catch (IOException e) { throw new UncheckedIOException(e); }
                data.setDirty(false);
            }
        });
    }
}
