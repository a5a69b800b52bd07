// Stand-in for Mojang.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    /**
     * Keeps only a matrix per level; Mojang's PoseStack also keeps a normal matrix.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>();
    public PoseStack() { poses.push(new Matrix4f()); }
    public Matrix4f pose() { return poses.peek(); }
    public void pushPose() { poses.push(new Matrix4f(pose())); }
    public void popPose() { poses.pop(); }
    public void translate(double x, double y, double z) { pose().translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { pose().scale(x, y, z); }
    public void mulPose(Matrix4fc matrix) { pose().mul(matrix); }
}
