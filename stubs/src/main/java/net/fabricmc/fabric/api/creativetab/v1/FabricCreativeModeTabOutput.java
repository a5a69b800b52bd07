// Stand-in for Fabric API.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class FabricCreativeModeTabOutput {
    public final List<Item> entries;
    public FabricCreativeModeTabOutput(List<Item> entries) { this.entries = entries; }
    public void accept(ItemLike item) { entries.add(item.asItem()); }
    public void insertAfter(ItemLike anchor, ItemLike... items) {
        int index = entries.indexOf(anchor.asItem());
        entries.addAll(index < 0 ? entries.size() : index + 1, Arrays.stream(items).map(ItemLike::asItem).toList());
    }
}
