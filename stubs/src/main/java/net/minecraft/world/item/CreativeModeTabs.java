// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.resources.*;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = tab("combat");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = tab("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = tab("ingredients");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = tab("functional_blocks");
    private static ResourceKey<CreativeModeTab> tab(String name) { return new ResourceKey<>(Identifier.parse("creative_mode_tab"), Identifier.parse(name)); }
}
