// Stand-in for Minecraft.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent(Identifier.parse("block.enchantment_table.use"));
    public static final SoundEvent ENDER_EYE_DEATH = new SoundEvent(Identifier.parse("entity.ender_eye.death"));
}
