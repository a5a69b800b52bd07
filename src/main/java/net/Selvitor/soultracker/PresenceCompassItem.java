/*
 * Makes a presence compass destroy itself once its holder gets close to the target it points at.
 * Each inventory tick, it looks up the target through the compass UUID stored on the stack and
 * compares the distance against the compass break distance game rule.
 */
package net.Selvitor.soultracker;

import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class PresenceCompassItem extends Item {

    public PresenceCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
        int breakDistance = level.getGameRules().get(Soultracker.COMPASS_BREAK_DISTANCE);

        CompassPlayerMapData mapData = CompassPlayerMapData.getCompassPlayerMapData(level.getServer());
        UUID targetUUID = mapData.getTargetUUID(itemStack.get(Soultracker.COMPASS_UUID));
        Entity target = level.getEntity(targetUUID);

        // Only targets loaded in the holder's level are found, so the position always uses the
        // holder's dimension.
        GlobalPos targetPos = (target == null) ? null : GlobalPos.of(level.dimension(), target.blockPosition());

        // Breaks when the target is found, is not dead or dying, and is within breakDistance
        // blocks. The map entry is removed first, so that compass UUID no longer resolves.
        if ((!(target instanceof LivingEntity livingTarget) || !livingTarget.isDeadOrDying())
                && targetPos != null && targetPos.isCloseEnough(level.dimension(), owner.blockPosition(), breakDistance)
        ) {
            mapData.removeCompass(itemStack.get(Soultracker.COMPASS_UUID));
            itemStack.shrink(1);
        }
    }
}
