// Stand-in for Minecraft.
package net.minecraft.commands.arguments;

import java.util.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {
    public static GameProfileArgument gameProfile() { return new GameProfileArgument(); }
    public static Collection<NameAndId> getGameProfiles(CommandContext<CommandSourceStack> context, String name) { return context.getArgument(name, Result.class).getNames(context.getSource()); }

    /**
     * Takes only a plain name, unlike Minecraft, which also parses entity selectors.
     */
    @Override public Result parse(String word) {
        return source -> {
            ServerPlayer online = source.getServer().getPlayerList().getPlayerByName(word);
            return List.of(online != null ? online.nameAndId() : NameAndId.createOffline(word));
        };
    }

    public interface Result { Collection<NameAndId> getNames(CommandSourceStack source); }
}
