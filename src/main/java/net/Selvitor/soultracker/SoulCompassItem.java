/*
 * Works like the presence compass: each inventory tick it resolves the stack's target through
 * CompassPlayerMapData and breaks once the holder is within the game-rule break distance. When it
 * breaks and the target is a player, that player is sent the compass warning sound at their own
 * position, and only they hear it.
 */
package net.Selvitor.soultracker;

import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class SoulCompassItem extends Item {

    public SoulCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
        int breakDistance = level.getGameRules().get(Soultracker.COMPASS_BREAK_DISTANCE);

        CompassPlayerMapData mapData = CompassPlayerMapData.getCompassPlayerMapData(level.getServer());
        UUID targetUUID = mapData.getTargetUUID(itemStack.get(Soultracker.COMPASS_UUID));
        Entity target = level.getEntity(targetUUID);

        GlobalPos targetPos = (target == null) ? null : GlobalPos.of(level.dimension(), target.blockPosition());

        // A non-living target always passes the dead check, so for it only the distance decides.
        // The map entry is removed before the stack shrinks.
        if ((!(target instanceof LivingEntity livingTarget) || !livingTarget.isDeadOrDying())
                && targetPos != null && targetPos.isCloseEnough(level.dimension(), owner.blockPosition(), breakDistance)
        ) {
            mapData.removeCompass(itemStack.get(Soultracker.COMPASS_UUID));

            if (target instanceof ServerPlayer serverPlayer) {
                // The warning goes only to the target and is sent before the stack is consumed.
                serverPlayer.connection.send(new ClientboundSoundPacket(Holder.direct(Soultracker.COMPASS_WARNING), SoundSource.PLAYERS, target.getX(), target.getY(), target.getZ(), 1.0F, 1.0F, level.getRandom().nextLong()));
            }
            itemStack.shrink(1);
        }
    }
}
