// Stand-in for Minecraft.
package net.minecraft.server.notifications;

public interface NotificationService { }
