/*
 * Draws the item held in an altar's slot 0 spinning above the block. Each frame, extraction copies
 * the slot's stack and the elapsed time since last use into a render state and prepares an
 * item-cluster state. The submit step then reads only that state to position, scale, rotate and
 * emit the item. Extraction must run before submit for the same state, since submit relies on the
 * stack and cluster it sets.
 */
package net.Selvitor.soultracker.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.Selvitor.soultracker.AltarBlockEntity;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemClusterRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class AltarBlockEntityRenderer implements BlockEntityRenderer<AltarBlockEntity, AltarBlockEntityRenderState> {
    private final ItemModelResolver itemModelResolver;
    /**
     * One shared random source, handed to the cluster drawing routine for per-copy jitter.
     */
    private final RandomSource random = RandomSource.create();


    public AltarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemModelResolver = context.itemModelResolver();
    }

    @Override
    public AltarBlockEntityRenderState createRenderState() {
        return new AltarBlockEntityRenderState();
    }

    @Override
    public void extractRenderState(
            AltarBlockEntity blockEntity,
            AltarBlockEntityRenderState state,
            float tickProgress,
            Vec3 cameraPos,
            ModelFeatureRenderer.@Nullable CrumblingOverlay crumblingOverlay
    ) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, tickProgress, cameraPos, crumblingOverlay);
        // Adds the partial tick to whole game ticks so the spin is smooth between ticks; for
        // example, game time 1000, last use 990 and progress 0.5 give 10.5.
        state.setTimeSinceLastUse(blockEntity.getLevel().getGameTime() - blockEntity.getLastUseTime() + tickProgress);
        state.setStack(blockEntity.getItem(0));
        ItemClusterRenderState displayItem = new ItemClusterRenderState();
        // Resolves the stack's model in the fixed display context, with no owner and seed 0, into
        // the cluster's item state.
        itemModelResolver.updateForTopItem(
                displayItem.item,
                state.getStack(),
                ItemDisplayContext.FIXED,
                blockEntity.getLevel(),
                null,
                0
        );
        // The cluster count and seed come from the stack, so larger stacks draw more copies and
        // the same stack keeps the same layout.
        displayItem.count = ItemClusterRenderState.getRenderedAmount(state.getStack().getCount());
        displayItem.seed = ItemClusterRenderState.getSeedForItemStack(state.getStack());
        state.displayItem = displayItem;
    }

    @Override
    public void submit(AltarBlockEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // An empty slot draws nothing and leaves the pose stack untouched.
        if (!state.getStack().isEmpty()) {
            poseStack.pushPose();
            // Centres the item on the block horizontally and lifts it 1.2 blocks, just above the
            // top face.
            poseStack.translate(0.5, 1.2, 0.5);
            poseStack.scale(0.6f, 0.6f, 0.6f);
            // The angle is in radians, at one radian per 20 ticks (one second); 10.5 ticks turns
            // it by 0.525 radians.
            poseStack.mulPose(new Matrix4f().rotateY(state.getTimeSinceLastUse()/ 20.0f));
            ItemEntityRenderer.renderMultipleFromCount(
                    poseStack,
                    submitNodeCollector,
                    state.lightCoords,
                    state.displayItem,
                    random
            );
            // Pops the pose pushed above, so later draws are not offset by this item's transforms.
            poseStack.popPose();
        }
    }

}
