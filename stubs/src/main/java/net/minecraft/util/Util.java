// Stand-in for Minecraft.
package net.minecraft.util;

import java.util.UUID;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);
}
