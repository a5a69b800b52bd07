// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.commands.Commands;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;

public class MinecraftServer {
    private final Path worldFolder;
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final SavedDataStorage dataStorage;
    private final PlayerList playerList;
    private final Commands commands = new Commands(Commands.CommandSelection.DEDICATED);

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.dataStorage = new SavedDataStorage(getWorldPath(LevelResource.DATA_DIR));
        this.playerList = new PlayerList(this, new LayeredRegistryAccess<>(),
                new PlayerDataStorage(getWorldPath(LevelResource.PLAYER_DATA_DIR)), new net.minecraft.server.notifications.NotificationService() {
                });
    }

    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()); }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public SavedDataStorage getDataStorage() { return dataStorage; }
    public Commands getCommands() { return commands; }
    /**
     * Only saved data is flushed here; Minecraft's saveEverything also saves players and levels.
     */
    public void saveEverything() { dataStorage.saveAndFlush(); }
}
