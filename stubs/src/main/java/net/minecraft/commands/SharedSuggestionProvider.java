// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import com.mojang.brigadier.suggestion.*;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Stream<String> texts, SuggestionsBuilder builder) {
        // Case-sensitive prefix match; Minecraft ignores case and matches word starts.
        texts.filter(t -> t.startsWith(builder.getRemaining())).forEach(builder::suggest);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(String[] texts, SuggestionsBuilder builder) { return suggest(Arrays.stream(texts), builder); }
}
