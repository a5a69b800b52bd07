// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import net.minecraft.world.entity.player.Player;

public class PlayerDataStorage {
    private final Path playerDir;
    public PlayerDataStorage(Path playerDir) { this.playerDir = playerDir; }

    public void save(Player player) {
        try {
            Files.createDirectories(playerDir);
            // Writes an empty file, not the player's saved data as Minecraft does.
            Files.writeString(playerDir.resolve(player.getUUID() + ".dat"), "");
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
