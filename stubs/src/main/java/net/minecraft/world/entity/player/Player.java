// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final NameAndId nameAndId;
    private final Inventory inventory = new Inventory();
    protected Player(Level level, NameAndId nameAndId) { super(null, level); this.nameAndId = nameAndId; this.uuid = nameAndId.id(); }
    public NameAndId nameAndId() { return nameAndId; }
    public Inventory getInventory() { return inventory; }
    /**
     * The off hand is always empty here, unlike Minecraft.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY; }
}
