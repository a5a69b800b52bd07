/*
 * Registers the /targetavoider command, which admins use to list, add, remove or reload the
 * players kept on the target avoider list reached through the server's player list. Each
 * subcommand casts PlayerList to PlayerListAccessor to get the list or its names, then reports the
 * result through the command source. Adding and removing count only the players whose state
 * actually changed, and they fail with a translated error when that count is zero.
 */
package net.Selvitor.soultracker;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.logging.LogUtils;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;

public class TargetAvoiderCommand {
    /**
     * Thrown by addPlayers when every given player was already on the list.
     */
    private static final SimpleCommandExceptionType ERROR_ALREADY_AVOIDED =
            new SimpleCommandExceptionType(Component.translatable("commands.targetavoider.add.failed"));
    /**
     * Thrown by removePlayers when none of the given players was on the list.
     */
    private static final SimpleCommandExceptionType ERROR_NOT_AVOIDED =
            new SimpleCommandExceptionType(Component.translatable("commands.targetavoider.remove.failed"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("targetavoider")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(
                                Commands.literal("list")
                                        .executes(c -> showList(c.getSource()))
                        )
                        .then(
                                Commands.literal("add")
                                        .then(
                                                Commands.argument("targets", GameProfileArgument.gameProfile())
                                                        .suggests((c, p) -> {
                                                            // Suggestions for add come from online players only,
                                                            // keeping those that soulTracker$isTargetAllowed
                                                            // accepts, and offer them by name.
                                                            PlayerList list = c.getSource().getServer().getPlayerList();

                                                            return SharedSuggestionProvider.suggest(list.getPlayers()
                                                                    .stream()
                                                                    .map(Player::nameAndId)
                                                                    .filter(nameAndId -> ((PlayerListAccessor) list).soulTracker$isTargetAllowed(nameAndId))
                                                                    .map(NameAndId::name), p);
                                                        })
                                                        .executes(
                                                                c -> addPlayers(
                                                                        c.getSource(),
                                                                        GameProfileArgument.getGameProfiles(c, "targets")
                                                                )
                                                        )

                                        )
                        )
                        .then(
                                Commands.literal("remove")
                                        .then(
                                                Commands.argument("targets", GameProfileArgument.gameProfile())
                                                        .suggests(
                                                                (c, p) -> SharedSuggestionProvider.suggest(((PlayerListAccessor) c.getSource().getServer().getPlayerList()).soulTracker$getTargetAvoiderListNames(), p)
                                                        )
                                                        .executes(
                                                                c -> removePlayers(
                                                                        c.getSource(),
                                                                        GameProfileArgument.getGameProfiles(c, "targets")
                                                                )
                                                        )
                                        )
                        )
                        .then(
                                Commands.literal("reload")
                                        .executes(c -> reload(c.getSource()))
                        )
        );
    }

    /**
     * A failed load is only logged. The success message is still broadcast and the command returns
     * 1 either way.
     */
    private static int reload(CommandSourceStack source) {

        try {
            ((PlayerListAccessor) source.getServer().getPlayerList()).soulTracker$getTargetAvoiderList().load();
        } catch (Exception e) {
            LogUtils.getLogger().warn("Failed to load target avoider list: ", e);
        }

        source.sendSuccess(() -> Component.translatable("commands.targetavoider.reloaded"), true);
        return 1;
    }

    /**
     * Returns the number of players actually added. For example, adding A and B when A is already
     * listed adds only B, sends one message and returns 1.
     */
    private static int addPlayers(CommandSourceStack source, Collection<NameAndId> targets) throws CommandSyntaxException {
        TargetAvoiderList list = ((PlayerListAccessor) source.getServer().getPlayerList()).soulTracker$getTargetAvoiderList();
        int success = 0;
        for (NameAndId target : targets) {
            // Players already listed are skipped silently. They only cause an error when every
            // target was skipped.
            if (!list.isOnTargetAvoiderList(target)) {
                // The list belongs to the player list. This changes the shared server-wide state,
                // not a copy.
                list.add(new TargetAvoiderListEntry(target));

                source.sendSuccess(() -> Component.translatable("commands.targetavoider.add.success", Component.literal(target.name())), true);
                success++;
            }
        }

        if (success == 0) {
            throw ERROR_ALREADY_AVOIDED.create();
        } else {
            return success;
        }
    }

    /**
     * Mirrors addPlayers. It returns how many listed players were removed and throws if none of
     * the targets was listed.
     */
    private static int removePlayers(CommandSourceStack source, Collection<NameAndId> targets) throws CommandSyntaxException {
        TargetAvoiderList list = ((PlayerListAccessor) source.getServer().getPlayerList()).soulTracker$getTargetAvoiderList();
        int success = 0;
        for (NameAndId target : targets) {
            if (list.isOnTargetAvoiderList(target)) {
                // A new entry wrapping the target is passed in, so the list must find the stored
                // entry through its user rather than by identity.
                list.remove(new TargetAvoiderListEntry(target));

                source.sendSuccess(() -> Component.translatable("commands.targetavoider.remove.success", Component.literal(target.name())), true);
                success++;
            }
        }

        if (success == 0) {
            throw ERROR_NOT_AVOIDED.create();
        } else {
            return success;
        }
    }

    /**
     * Shows the listed names comma-separated, or a "none" message if the list is empty. The
     * message is sent only to the caller, and the command returns the count, which is 0 when the
     * list is empty.
     */
    private static int showList(CommandSourceStack source) {
        String[] list = ((PlayerListAccessor) source.getServer().getPlayerList()).soulTracker$getTargetAvoiderListNames();
        if (list.length == 0) {
            source.sendSuccess(() -> Component.translatable("commands.targetavoider.none"), false);
        } else {
            source.sendSuccess(() -> Component.translatable("commands.targetavoider.list", list.length, String.join(", ", list)), false);
        }

        return list.length;
    }
}
