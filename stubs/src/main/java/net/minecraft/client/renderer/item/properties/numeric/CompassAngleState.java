// Stand-in for Minecraft.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

public class CompassAngleState {
    public enum CompassTarget {
        /**
         * No constants here, unlike Minecraft's compass targets.
         */
        ;
        public GlobalPos get(ClientLevel level, ItemStack itemStack, ItemOwner owner) { return null; }
    }
}
