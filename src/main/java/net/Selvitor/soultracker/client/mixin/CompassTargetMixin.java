/*
 * Adds a compass target constant to the game's compass-target enum. For a stack carrying a compass
 * UUID, it records that UUID as visible so the next tick's request includes it. It then returns
 * the last position the server sent for that UUID. That position is null until a reply containing
 * the UUID has arrived.
 */
package net.Selvitor.soultracker.client.mixin;

import net.Selvitor.soultracker.Soultracker;
import net.Selvitor.soultracker.client.SoultrackerClient;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.CompassAngleState;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(CompassAngleState.CompassTarget.class)
public enum CompassTargetMixin {
    SOUL_TRACKER_COMPASS_TARGET("soul_tracker_compass_target") {
        @Override
        public @Nullable GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner owner) {
            // Stacks without the UUID component get no target at all.
            if (itemStack.get(Soultracker.COMPASS_UUID) != null) {
                SoultrackerClient.visibleCompassUUIDs.add(itemStack.get(Soultracker.COMPASS_UUID));
                return SoultrackerClient.trackedPositions.get(itemStack.get(Soultracker.COMPASS_UUID));
            } else {
                return null;
            }
        }
    };

    /**
     * Mirrors the target enum's name field so the added constant's constructor can set it.
     */
    @Shadow
    @Mutable
    @Final
    private final String name;

    /**
     * Lets the new constant be built with its serialized name, like the existing targets.
     */
    @Shadow
    CompassTargetMixin(final String name) {
        this.name = name;
    }

    @Shadow
    public abstract @Nullable GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner owner);
}
