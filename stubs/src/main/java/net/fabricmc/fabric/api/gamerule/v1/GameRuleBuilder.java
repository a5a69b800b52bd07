// Stand-in for Fabric API.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.*;

public class GameRuleBuilder<T> {
    private final T defaultValue;
    private GameRuleBuilder(T defaultValue) { this.defaultValue = defaultValue; }
    public static GameRuleBuilder<Integer> forInteger(int defaultValue) { return new GameRuleBuilder<>(defaultValue); }
    /**
     * Ignores its argument; Fabric API stores the category on the rule.
     */
    public GameRuleBuilder<T> category(GameRuleCategory category) { return this; }
    public GameRule<T> buildAndRegister(Identifier id) { return Registry.register(BuiltInRegistries.GAME_RULE, id, new GameRule<>(defaultValue)); }
}
