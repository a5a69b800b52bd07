// Stand-in for Minecraft's client: the player the client plays as (here, that player's server-side self).
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public static Minecraft getInstance() { return INSTANCE; }
}
