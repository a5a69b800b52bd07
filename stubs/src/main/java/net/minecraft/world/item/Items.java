// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public class Items {
    public static final Item AIR = item("air");
    public static final Item DIAMOND = item("diamond");
    public static final Item NETHERITE_SWORD = item("netherite_sword");
    public static final Item RECOVERY_COMPASS = item("recovery_compass");
    public static final Item ENDER_EYE = item("ender_eye");
    public static final Item HEAVY_CORE = item("heavy_core");
    /**
     * These items are only constructed and never put in a registry, unlike Minecraft, which
     * registers each one.
     */
    private static Item item(String name) { return new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse(name)))); }
}
