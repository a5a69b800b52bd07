// Stand-in for Minecraft.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf { }
