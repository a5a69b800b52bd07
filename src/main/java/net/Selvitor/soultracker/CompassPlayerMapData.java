/*
 * Stores, in server-wide saved data, which target each compass UUID points at. Items and the altar
 * reach it through getCompassPlayerMapData, which loads the data or creates an empty instance.
 * addCompass and removeCompass mark it dirty so the change gets written out. A missing target is
 * stored as the nil UUID, and getTargetUUID turns it back into null.
 */
package net.Selvitor.soultracker;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class CompassPlayerMapData extends SavedData {
    private final Map<UUID, UUID> compassUUIDs;

    /**
     * Both keys and values are written as UUID strings, so the saved form is a plain
     * string-to-string map.
     */
    private static final Codec<Map<UUID,UUID>> mapCodec = Codec.unboundedMap(UUIDUtil.STRING_CODEC, UUIDUtil.STRING_CODEC);
    private static final Codec<CompassPlayerMapData> CODEC = mapCodec.xmap(
    CompassPlayerMapData::new,
    CompassPlayerMapData::getCompassUUIDs
    );

    private static final SavedDataType<CompassPlayerMapData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("soultracker", "compass_player_map_data")
            , CompassPlayerMapData::new
            , CODEC,
            DataFixTypes.LEVEL
    );

    public CompassPlayerMapData() {
        this.compassUUIDs = new HashMap<>();
    }

    public Map<UUID, UUID> getCompassUUIDs() {
        return compassUUIDs;
    }

    public CompassPlayerMapData(Map<UUID,UUID> compassUUIDs) {
        // Copies into a HashMap so that put and remove work whatever map the codec hands in.
        this.compassUUIDs = new HashMap<>(compassUUIDs);
    }

    public static CompassPlayerMapData getCompassPlayerMapData(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }
    public void addCompass(UUID compassUUID, UUID uuid) {
        // A null target becomes the nil UUID, so every stored value is a real UUID that the codec
        // can write.
        compassUUIDs.put(compassUUID, uuid != null ? uuid : Util.NIL_UUID);
        this.setDirty();
    }

    public void removeCompass(UUID compassUUID) {
        this.compassUUIDs.remove(compassUUID);
        this.setDirty();
    }

    public ArrayList<UUID> getTargetUUIDs(List<UUID> compassUUIDs) {
        ArrayList<UUID> targetUUIDs = new ArrayList<>();
        compassUUIDs.forEach(uuid -> {
            // No nil conversion happens here, unlike in getTargetUUID: an unknown compass adds
            // null and a targetless one adds the nil UUID, which keeps the positions aligned with
            // the input list.
            targetUUIDs.add(this.compassUUIDs.get(uuid));
        });
        return targetUUIDs;
    }

    public UUID getTargetUUID(UUID compassUUID) {
        var target = compassUUIDs.get(compassUUID);
        return (target != null && !target.equals(Util.NIL_UUID)) ? target : null;
    }

}
