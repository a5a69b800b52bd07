// Stand-in for Minecraft: the dedicated server start; each line typed is a console command, "stop" saves and ends.
package net.minecraft.server;

import java.io.*;
import java.nio.file.Path;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.PermissionSet;

public class Main {
    public static void main(String[] args) throws Exception {
        StandInLoader.runEntrypoints("main");
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        CommandSourceStack console = new CommandSourceStack(server, new PermissionSet(4));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Here "stop" is matched as text and never dispatched, whereas in Minecraft it is a
        // registered command.
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.getCommands().getDispatcher().execute(line, console);
            } catch (CommandSyntaxException e) { System.out.println(e.getMessage()); }
        }
        server.saveEverything();
    }
}
