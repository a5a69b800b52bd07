/*
 * Gives the server's player list an attached target-avoider list and exposes it through the
 * accessor interface. The list is created once the player-list constructor has finished, using the
 * server's notification service, and is loaded from a JSON file. Callers can ask whether a player
 * may be targeted, get the list itself, or get its stored names.
 */
package net.Selvitor.soultracker.mixin;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;

import net.Selvitor.soultracker.PlayerListAccessor;
import net.Selvitor.soultracker.TargetAvoiderList;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.RegistryLayer;
import net.minecraft.server.notifications.NotificationService;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.PlayerDataStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerList.class)
public class PlayerListMixin implements PlayerListAccessor {
    @Unique
    private TargetAvoiderList targetAvoiderList;

    @Unique
    private static final File TARGET_AVOIDER_LIST_FILE = new File("target-avoider-list.json");

    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(
            MinecraftServer server,
            LayeredRegistryAccess<RegistryLayer> registries,
            PlayerDataStorage playerIo,
            NotificationService notificationService,
            CallbackInfo ci
    ) {
        targetAvoiderList = new TargetAvoiderList(TARGET_AVOIDER_LIST_FILE, notificationService);
        // A failed load is only logged, so the server still starts and the list object still
        // exists for the accessor methods.
        try {
            targetAvoiderList.load();
        } catch (IOException e) {
            LogUtils.getLogger().warn("Failed to load target avoider list: ", e);
        }
    }

    @Override
    public boolean soulTracker$isTargetAllowed(NameAndId nameAndId) {
        // A player may be targeted exactly when they are not on the avoider list.
        return !targetAvoiderList.isOnTargetAvoiderList(nameAndId);
    }

    @Override
    public TargetAvoiderList soulTracker$getTargetAvoiderList() {
        return targetAvoiderList;
    }

    @Override
    public String[] soulTracker$getTargetAvoiderListNames() {
        return targetAvoiderList.getUserList();
    }
}
