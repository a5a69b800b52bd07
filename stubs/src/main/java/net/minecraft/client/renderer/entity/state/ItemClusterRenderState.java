// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class ItemClusterRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
    public int count;
    public int seed;

    public static int getRenderedAmount(int stackCount) {
        return stackCount <= 1 ? 1 : stackCount <= 16 ? 2 : stackCount <= 32 ? 3 : stackCount <= 48 ? 4 : 5;
    }

    public static int getSeedForItemStack(ItemStack stack) {
        return stack.isEmpty() ? 187 : System.identityHashCode(stack.getItem()) + stack.getCount();
    }
}
