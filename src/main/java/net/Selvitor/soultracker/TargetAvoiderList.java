/*
 * Player list saved as JSON through StoredUserList, with each entry keyed by the player's UUID
 * string; createEntry turns each JSON object back into an entry when the file is loaded.
 */
package net.Selvitor.soultracker;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.Objects;

import net.minecraft.server.notifications.NotificationService;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.StoredUserEntry;
import net.minecraft.server.players.StoredUserList;

/**
 * The players no compass may target, kept in a JSON file and keyed by player id like the allow-list.
 */
public class TargetAvoiderList extends StoredUserList<NameAndId, TargetAvoiderListEntry> {

    public TargetAvoiderList(File file, NotificationService notificationService) {
        super(file, notificationService);
    }

    @Override
    protected StoredUserEntry<NameAndId> createEntry(JsonObject json) {
        return new TargetAvoiderListEntry(json);
    }

    /**
     * contains looks up the key from getKeyForUser, so a player with the same id still matches
     * under a new name.
     */
    public boolean isOnTargetAvoiderList(NameAndId nameAndId) {
        return this.contains(nameAndId);
    }

    @Override
    public String[] getUserList() {
        // Entries whose user is null are dropped, so this array can be shorter than getEntries.
        return this.getEntries().stream()
                .map(StoredUserEntry::getUser)
                .filter(Objects::nonNull)
                .map(NameAndId::name)
                .toArray(String[]::new);
    }

    @Override
    protected String getKeyForUser(NameAndId nameAndId) {
        return nameAndId.id().toString();
    }
}
