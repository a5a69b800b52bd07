// Stand-in for Minecraft.
package net.minecraft.server;

public enum RegistryLayer {
    STATIC
}
