// Stand-in for Fabric API.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    VANILLA(true), DATA_PACK(false);
    private final boolean builtin;
    LootTableSource(boolean builtin) { this.builtin = builtin; }
    public boolean isBuiltin() { return builtin; }
}
