// Stand-in for Minecraft.
package net.minecraft.world.item;

public record ToolMaterial() {
    public static final ToolMaterial DIAMOND = new ToolMaterial();
}
