// Stand-in for Minecraft (only the type is used).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public abstract class ClientLevel extends Level {
    protected ClientLevel() { super(null); }
}
