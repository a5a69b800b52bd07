// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.notifications.NotificationService;
import net.minecraft.world.level.storage.PlayerDataStorage;

public class PlayerList {
    private final PlayerDataStorage playerIo;
    private final List<ServerPlayer> players = new ArrayList<>();
    public PlayerList(MinecraftServer server, LayeredRegistryAccess<RegistryLayer> registries, PlayerDataStorage playerIo, NotificationService notificationService) { this.playerIo = playerIo; }
    public void placeNewPlayer(ServerPlayer player) { players.add(player); player.level().addFreshEntity(player); playerIo.save(player); }
    public List<ServerPlayer> getPlayers() { return players; }
    /**
     * Names are matched case-sensitively here, unlike Minecraft, which ignores case.
     */
    public ServerPlayer getPlayerByName(String name) { return players.stream().filter(p -> p.nameAndId().name().equals(name)).findFirst().orElse(null); }
}
