/*
 * Turns a player kill with the soul sword into a soul compass that points at the victim.
 */
package net.Selvitor.soultracker;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

public class SoulSwordItem extends Item {

    public SoulSwordItem(Properties properties) {
        super(properties);
    }

    @Override
    public final void hurtEnemy(@NonNull ItemStack itemStack, LivingEntity mob, @NonNull LivingEntity attacker) {
        // Health is read after the hit, so this fires only when the hit leaves the victim at 0 or
        // below and both attacker and victim are players.
        if (mob.getHealth() <= 0 && mob instanceof Player player && attacker instanceof Player killer) {

            ItemStack compassStack = Soultracker.SOUL_COMPASS.getDefaultInstance();
            UUID compassUUID = UUID.randomUUID();

            if (player.level() instanceof ServerLevel serverLevel) {
                // The target is recorded only in a server level; without that entry, the compass
                // UUID resolves to no target.
                CompassPlayerMapData.getCompassPlayerMapData(serverLevel.getServer()).addCompass(compassUUID, mob.getUUID());
            }

            compassStack.set(Soultracker.COMPASS_UUID, compassUUID);
            // Overwrites whatever stack sits in the killer's selected slot with the new compass.
            killer.getInventory().setSelectedItem(compassStack);
        }
    }
}
