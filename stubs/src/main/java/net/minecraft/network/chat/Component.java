// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.*;
import com.google.gson.JsonObject;
import com.mojang.brigadier.Message;
import net.fabricmc.loader.impl.StandInLoader;

public class Component implements Message {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;
    private Component(String key, Object[] args) { this.key = key; this.args = args; }
    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    @Override public String getString() {
        if (args == null) { return key; }
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) { filled[i] = args[i] instanceof Component c ? c.getString() : args[i]; }
        // Keys are looked up only in each listed mod's en_us.json, so any other key, including
        // Minecraft's own, falls back to the key itself.
        return String.format(language().getOrDefault(key, key), filled);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : StandInLoader.json("fabric.mod.json")) {
                StandInLoader.json("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")
                        .forEach(lang -> lang.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString())));
            }
        }
        return language;
    }
}
