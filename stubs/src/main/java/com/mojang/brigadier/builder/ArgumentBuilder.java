// Stand-in for Brigadier: one builder for literals and arguments, also the tree's node.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.*;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.*;

public class ArgumentBuilder<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions;
    private ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    public static <S> ArgumentBuilder<S> literal(String name) { return new ArgumentBuilder<>(name, null); }
    public static <S> ArgumentBuilder<S> argument(String name, ArgumentType<?> type) { return new ArgumentBuilder<>(name, type); }
    /**
     * Appends even when a child has the same name; Brigadier merges such a child into the existing
     * node.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    public ArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> provider) { this.suggestions = provider; return this; }
}
