/*
 * Extra player-list operations for the avoid list; the altar casts the server's player list to
 * this type.
 */
package net.Selvitor.soultracker;

import net.minecraft.server.players.NameAndId;

public interface PlayerListAccessor {

    boolean soulTracker$isTargetAllowed(NameAndId nameAndId);

    TargetAvoiderList soulTracker$getTargetAvoiderList();

    String[] soulTracker$getTargetAvoiderListNames();

}
