/*
 * Carries one altar's per-frame data from state extraction to drawing: the stack in slot 0, the
 * fractional ticks since last use that drive the spin, and the prepared item-cluster state the
 * renderer draws.
 */
package net.Selvitor.soultracker.client;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.state.ItemClusterRenderState;
import net.minecraft.world.item.ItemStack;

public class AltarBlockEntityRenderState extends BlockEntityRenderState {
    private float timeSinceLastUse = 0.0f;

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    private ItemStack stack = null;

    public float getTimeSinceLastUse() {
        return timeSinceLastUse;
    }

    public void setTimeSinceLastUse(float timeSinceLastUse) {
        this.timeSinceLastUse = timeSinceLastUse;
    }

    /**
     * Filled by the renderer's extraction step and read back when the item is drawn.
     */
    ItemClusterRenderState displayItem;
}
