// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;

public record CommandSourceStack(MinecraftServer getServer, PermissionSet permissions) {
    /**
     * Prints to stdout instead of sending feedback.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { System.out.println(message.get().getString()); }
}
