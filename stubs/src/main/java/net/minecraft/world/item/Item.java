// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    public final ResourceKey<Item> key;
    public Item(Properties properties) { this.key = properties.key; }
    @Override public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public void hurtEnemy(ItemStack itemStack, LivingEntity mob, LivingEntity attacker) { }
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, EquipmentSlot slot) { }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public static class Properties {
        ResourceKey<Item> key;
        public Properties setId(ResourceKey<Item> key) { this.key = key; return this; }
        /**
         * These change nothing here, so damage, speed and rarity are not kept as in Minecraft.
         */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) { return this; }
        public Properties rarity(Rarity rarity) { return this; }
        public Properties useBlockDescriptionPrefix() { return this; }
    }
}
