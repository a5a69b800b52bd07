// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final List<Map.Entry<Identifier, BlockPos>> structures = new ArrayList<>();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }
    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return gameRules; }
    public void placeStructure(Identifier structure, BlockPos pos) { structures.add(Map.entry(structure, pos)); }
    /**
     * Searches only structures added through placeStructure, within radius*16 blocks, reading tag
     * files directly so "#" entries are not followed; Minecraft searches the world generator.
     */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos pos, int radius, boolean skipKnownStructures) {
        Set<String> tagged = new HashSet<>();
        StandInLoader.json("data/" + tag.location().namespace() + "/tags/worldgen/structure/" + tag.location().path() + ".json")
                .forEach(file -> file.getAsJsonArray("values").forEach(v -> tagged.add(Identifier.parse(v.getAsString()).toString())));
        return structures.stream().filter(s -> tagged.contains(s.getKey().toString()) && s.getValue().distSqr(pos) <= radius * radius * 256.0)
                .map(Map.Entry::getValue).min(Comparator.comparingDouble(p -> p.distSqr(pos))).orElse(null);
    }
}
