// Stand-in for Minecraft.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    public ItemStack stack = ItemStack.EMPTY;
}
