// Stand-in for Fabric Loader's mixin bootstrap: a java agent that applies the mods' server-side mixin configs.
package net.fabricmc.loader.impl;

import java.lang.instrument.*;
import java.security.ProtectionDomain;
import com.google.gson.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInAgent {
    private StandInAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonObject mod : StandInLoader.json("fabric.mod.json")) {
            for (JsonElement entry : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
                JsonObject config = entry.isJsonObject() ? entry.getAsJsonObject() : null;
                if (config == null || !config.has("environment") || !config.get("environment").getAsString().equals("client")) {
                    Mixins.addConfiguration(config == null ? entry.getAsString() : config.get("config").getAsString());
                }
            }
        }
        StandInMixinService.phaseConsumer.accept(Phase.INIT);
        StandInMixinService.phaseConsumer.accept(Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        ClassLoader system = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                if (loader != system || name == null) { return null; }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace(); // the JVM would drop it silently
                    return null;
                }
            }
        });
    }
}
