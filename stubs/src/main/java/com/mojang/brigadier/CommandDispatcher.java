// Stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();
    public void register(LiteralArgumentBuilder<S> command) { root.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> nodes = root;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) { node = find(nodes, word, context); nodes = node.children; }
        if (node == null || node.command == null) { throw UNKNOWN.create(); }
        return node.command.run(context);
    }

    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        List<ArgumentBuilder<S, ?>> nodes = root;
        for (int i = 0; i < words.length - 1; i++) { nodes = find(nodes, words[i], context).children; }
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.requirement.test(source)) { continue; }
            if (node instanceof LiteralArgumentBuilder<?> literal && literal.literal.startsWith(builder.getRemaining())) {
                builder.suggest(literal.literal);
            } else if (node instanceof RequiredArgumentBuilder<?, ?> argument && argument.suggestionsProvider != null) {
                return ((RequiredArgumentBuilder<S, ?>) argument).suggestionsProvider.getSuggestions(context, builder);
            }
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> nodes, String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.requirement.test(context.getSource())) { continue; }
            if (node instanceof LiteralArgumentBuilder<?> literal && literal.literal.equals(word)) { return node; }
            if (node instanceof RequiredArgumentBuilder<?, ?> argument) {
                context.putArgument(argument.name, argument.type.parse(word));
                return node;
            }
        }
        throw UNKNOWN.create();
    }
}
