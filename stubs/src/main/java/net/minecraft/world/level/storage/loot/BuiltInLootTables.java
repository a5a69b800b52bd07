// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.*;

public class BuiltInLootTables {
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS = table("chests/trial_chambers/reward_ominous");
    public static final ResourceKey<LootTable> ANCIENT_CITY = table("chests/ancient_city");
    public static final ResourceKey<LootTable> END_CITY_TREASURE = table("chests/end_city_treasure");
    public static final ResourceKey<LootTable> WOODLAND_MANSION = table("chests/woodland_mansion");
    private static ResourceKey<LootTable> table(String path) { return new ResourceKey<>(Identifier.parse("loot_table"), Identifier.parse(path)); }
}
