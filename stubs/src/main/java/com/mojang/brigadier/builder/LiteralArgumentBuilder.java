// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
  private final String literal;

  private LiteralArgumentBuilder(String literal) {
    this.literal = literal;
  }

  public static <S> LiteralArgumentBuilder<S> literal(String name) {
    return new LiteralArgumentBuilder<>(name);
  }

  /**
   * In Brigadier the built node, not the builder, matches the literal.
   */
  @Override
  public void parse(StringReader reader, Map<String, Object> results) throws CommandSyntaxException {
    String word = reader.readUnquotedString();
    if (!word.equals(literal)) {
      throw new CommandSyntaxException("Incorrect argument for command: '" + word + "'");
    }
  }
}
