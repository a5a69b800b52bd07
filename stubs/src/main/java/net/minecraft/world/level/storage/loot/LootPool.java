// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public class LootPool {
    public static Builder lootPool() { return new Builder(); }

    public static class Builder {
        public final List<LootItem.Builder> entries = new ArrayList<>();
        public Builder add(LootItem.Builder entry) { entries.add(entry); return this; }
    }
}
