// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Holds one selected stack rather than Minecraft's list of slots.
     */
    private ItemStack selected = ItemStack.EMPTY;
    public ItemStack getSelectedItem() { return selected; }
    public void setSelectedItem(ItemStack stack) { this.selected = stack; }
}
