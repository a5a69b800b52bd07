// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("playerdata");
    public static final LevelResource DATA_DIR = new LevelResource("data");
}
