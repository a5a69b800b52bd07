// Stand-in for Fabric Loader: a java agent applying the mods' server-side mixin configs, Mixin's service, and the mods' entry points.
package net.fabricmc.loader.impl;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import com.google.gson.*;
import net.fabricmc.api.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class StandInLoader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private static final Set<String> RUN = new HashSet<>();
    private static IMixinTransformerFactory transformerFactory;
    private static IConsumer<Phase> phaseConsumer;

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonObject mod : json("fabric.mod.json")) {
            for (JsonElement entry : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
                JsonObject config = entry.isJsonObject() ? entry.getAsJsonObject() : null;
                if (config == null || !config.has("environment") || !config.get("environment").getAsString().equals("client")) {
                    Mixins.addConfiguration(config == null ? entry.getAsString() : config.get("config").getAsString());
                }
            }
        }
        phaseConsumer.accept(Phase.INIT);
        phaseConsumer.accept(Phase.DEFAULT);
        IMixinTransformer transformer = transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != LOADER || name == null) { return null; }
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace(); // else the JVM drops it
                    return null;
                }
            }
        });
    }

    public static List<JsonObject> json(String name) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(LOADER.getResources(name))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { found.add(JsonParser.parseReader(in).getAsJsonObject()); }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return found;
    }

    /**
     * Fabric Loader runs entrypoints itself during startup; here callers start each kind, and a
     * kind that has already run is skipped.
     */
    public static synchronized void runEntrypoints(String kind) throws ReflectiveOperationException {
        if (!RUN.add(kind)) { return; }
        for (JsonObject mod : json("fabric.mod.json")) {
            // Each entry must be a plain class name with a no-argument constructor; Fabric Loader
            // also accepts object entries with an adapter and Class::member references.
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                if (entrypoint instanceof ModInitializer main) { main.onInitialize(); } else { ((ClientModInitializer) entrypoint).onInitializeClient(); }
            }
        }
    }

    @Override public void offer(IMixinInternal internal) { if (internal instanceof IMixinTransformerFactory factory) { transformerFactory = factory; } super.offer(internal); }

    @Override public void wire(Phase phase, IConsumer<Phase> consumer) { super.wire(phase, consumer); phaseConsumer = consumer; }
    // Logs to stderr: console logging during premain corrupts Surefire's channel.
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }
    @Override public String getName() { return "StandIn"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES); }

    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) { throw new ClassNotFoundException(name); }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    @SuppressWarnings("unchecked")
    public static class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey { }
        private final Map<IPropertyKey, Object> properties = new HashMap<>();
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
        @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
        @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
        @Override public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(properties.getOrDefault(key, fallback), null); }
    }
}
