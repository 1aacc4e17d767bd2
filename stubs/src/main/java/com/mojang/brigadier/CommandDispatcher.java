// Stand-in for the host's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Walks the registered nodes word by word; a node whose requirement fails is not there. */
public final class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Builders are appended unbuilt, so a second root with the same name stays shadowed by the
     * first; Brigadier's register builds the node, merges it into the root and returns it.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Words are split on runs of spaces; real Brigadier reads input with a StringReader, so
        // quoted or greedy arguments can span spaces. Empty input becomes one empty word, which no
        // node accepts.
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), source, context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(context);
    }

    /** Suggestions for the last word of the input, from the node before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int space = input.lastIndexOf(' ');
        CommandContext<S> context = new CommandContext<>(source);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(space + 1));
        ArgumentBuilder<S, ?> parent = space < 0 ? null : walk(input.substring(0, space).trim().split(" +"), source, context);
        for (ArgumentBuilder<S, ?> child : parent == null ? roots : parent.getArguments()) {
            if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, S source, CommandContext<S> context) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : words) {
            node = null;
            for (ArgumentBuilder<S, ?> child : children) {
                // The first child in registration order whose requirement passes and that accepts
                // the word wins; Brigadier prefers a matching literal and otherwise tries every
                // argument node.
                if (child.getRequirement().test(source) && child.accept(word, context)) {
                    node = child;
                    break;
                }
            }
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command");
            children = node.getArguments();
        }
        return node;
    }
}
