// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class ItemClusterRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
    public int count;
    public int seed;
    /**
     * Caps at 5; Minecraft instead buckets larger counts.
     */
    public static int getRenderedAmount(int stackCount) { return Math.min(stackCount, 5); }
    public static int getSeedForItemStack(ItemStack stack) { return stack.getCount(); }
}
