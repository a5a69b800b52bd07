// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ItemClusterRenderState;
import net.minecraft.util.RandomSource;
import org.joml.Matrix4f;

public class ItemEntityRenderer {
    /**
     * Records one entry and ignores light and random, unlike Minecraft.
     */
    public static void renderMultipleFromCount(PoseStack poseStack, SubmitNodeCollector collector, int light, ItemClusterRenderState state, RandomSource random) {
        collector.items.add(new SubmitNodeCollector.SubmittedItem(new Matrix4f(poseStack.pose()), state.item.stack, state.count));
    }
}
