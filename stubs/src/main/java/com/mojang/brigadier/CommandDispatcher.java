// Stand-in for Brigadier: runs a line word by word down the tree, or completes its last word.
package com.mojang.brigadier;

import java.util.concurrent.CompletableFuture;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");
    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) { node = find(node, word, context); }
        if (node.command == null) { throw UNKNOWN.create(); }
        return node.command.run(context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        for (String word : input.substring(0, input.lastIndexOf(' ')).split(" +")) { node = find(node, word, context); }
        return node.children.get(0).suggestions.apply(context, new SuggestionsBuilder(input.substring(input.lastIndexOf(' ') + 1)));
    }

    private ArgumentBuilder<S> find(ArgumentBuilder<S> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S> child : node.children) {
            // Takes the first child, in registration order, whose requirement passes and that is
            // an argument or names the word; Brigadier picks a matching literal ahead of any
            // argument.
            if (child.requirement.test(context.getSource()) && (child.type != null || child.name.equals(word))) {
                if (child.type != null) { context.putArgument(child.name, child.type.parse(word)); }
                return child;
            }
        }
        throw UNKNOWN.create();
    }
}
