// Stand-in for Brigadier's StringArgumentType: a word or a quoted string, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only the quoted-string and greedy kinds exist here; Brigadier's class also offers a single-word
 * kind.
 */
public final class StringArgumentType implements ArgumentType<String> {
  private final boolean greedy;

  private StringArgumentType(boolean greedy) {
    this.greedy = greedy;
  }

  public static StringArgumentType string() {
    return new StringArgumentType(false);
  }

  public static StringArgumentType greedyString() {
    return new StringArgumentType(true);
  }

  public static String getString(CommandContext<?> context, String name) {
    return context.getArgument(name, String.class);
  }

  @Override
  public String parse(StringReader reader) throws CommandSyntaxException {
    if (greedy) {
      String rest = reader.getRemaining();
      reader.setCursor(reader.getCursor() + rest.length());
      return rest;
    }
    return reader.readString();
  }
}
