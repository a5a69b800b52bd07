// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<SubmittedItem> items = new ArrayList<>();
    public record SubmittedItem(Matrix4f pose, ItemStack item, int count) { }
}
