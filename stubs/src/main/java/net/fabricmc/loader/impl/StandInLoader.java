// Stand-in for Fabric Loader's mod discovery: reads the mods' JSON files on the class path and runs their entry points.
package net.fabricmc.loader.impl;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.*;
import net.fabricmc.api.*;

public final class StandInLoader {
    private static final Set<String> RUN = new HashSet<>();
    public static List<JsonObject> json(String name) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources(name))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { found.add(JsonParser.parseReader(in).getAsJsonObject()); }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return found;
    }
    public static synchronized void runEntrypoints(String kind) throws ReflectiveOperationException {
        if (!RUN.add(kind)) { return; }
        for (JsonObject mod : json("fabric.mod.json")) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                if (entrypoint instanceof ModInitializer main) { main.onInitialize(); } else { ((ClientModInitializer) entrypoint).onInitializeClient(); }
            }
        }
    }
}
