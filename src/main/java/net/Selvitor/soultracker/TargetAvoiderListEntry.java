/*
 * Wraps one player's NameAndId as a stored user-list entry, built directly or read from JSON, and
 * writes that player's fields back into the entry's JSON object.
 */
package net.Selvitor.soultracker;

import com.google.gson.JsonObject;

import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.StoredUserEntry;

public class TargetAvoiderListEntry extends StoredUserEntry<NameAndId> {

    public TargetAvoiderListEntry(NameAndId user) {
        super(user);
    }

    public TargetAvoiderListEntry(JsonObject json) {
        super(NameAndId.fromJson(json));
    }

    protected void serialize(JsonObject object) {
        if (this.getUser() != null) {
            this.getUser().appendTo(object);
        }
    }
}
