// Stand-in for the host's com.mojang.brigadier.builder.LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public boolean accept(String word, CommandContext<S> context) { return literal.equals(word); }

    @Override public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Matching here is case-sensitive, whereas Brigadier's literal node compares both sides
        // lowercased.
        if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
    }
}
