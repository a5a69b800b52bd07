// Stand-in for Minecraft.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.*;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) { return items.get(slot).split(amount); }
    public static ItemStack takeItem(List<ItemStack> items, int slot) { return items.set(slot, ItemStack.EMPTY); }
    /**
     * Saving and loading are both empty here, so item lists never persist, unlike Minecraft's.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) { }
    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) { }
}
