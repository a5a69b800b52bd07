// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Fires the Fabric command callback directly; Minecraft also registers its own commands here.
     */
    public Commands(CommandSelection selection) { CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() { }, selection); }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public static ArgumentBuilder<CommandSourceStack> literal(String name) { return ArgumentBuilder.literal(name); }
    public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) { return ArgumentBuilder.argument(name, type); }
    public enum CommandSelection { DEDICATED }
}
