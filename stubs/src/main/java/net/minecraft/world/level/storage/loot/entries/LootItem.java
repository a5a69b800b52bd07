// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class LootItem {
    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public static class Builder {
        public final Item item;
        public int weight = 1;
        Builder(Item item) { this.item = item; }
        public Builder setWeight(int weight) { this.weight = weight; return this; }
    }
}
