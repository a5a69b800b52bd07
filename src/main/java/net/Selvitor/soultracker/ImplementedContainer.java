/*
 * Default Container methods that read and write the list from getItems, so that list's size is the
 * slot count and each slot change calls setChanged. The implementer has to return the same live
 * list each time, or writes through setItem and removeItem are lost.
 */
package net.Selvitor.soultracker;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A Container over the list that getItems returns; the implementer only supplies that list.
 */
public interface ImplementedContainer extends Container {

    NonNullList<ItemStack> getItems();

    @Override
    default int getContainerSize() {
        return getItems().size();
    }

    @Override
    default boolean isEmpty() {
        // Also true for a list with zero slots.
        return getItems().stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    default ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    @Override
    default ItemStack removeItem(int slot, int amount) {
        ItemStack result = ContainerHelper.removeItem(getItems(), slot, amount);
        // setChanged runs only when something was actually taken.
        if (!result.isEmpty()) {
            setChanged();
        }
        return result;
    }

    @Override
    default ItemStack removeItemNoUpdate(int slot) {
        // Unlike removeItem, this never calls setChanged.
        return ContainerHelper.takeItem(getItems(), slot);
    }

    @Override
    default void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
        setChanged();
    }

    @Override
    default void clearContent() {
        // Empties the slots without calling setChanged.
        getItems().clear();
    }

    @Override
    default boolean stillValid(Player player) {
        return true;
    }
}
