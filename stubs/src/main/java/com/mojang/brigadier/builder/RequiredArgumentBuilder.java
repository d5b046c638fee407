// Stand-in for Brigadier's RequiredArgumentBuilder: a node parsing a typed argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
  private final String name;
  private final ArgumentType<T> type;

  private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
    this.name = name;
    this.type = type;
  }

  public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
    return new RequiredArgumentBuilder<>(name, type);
  }

  @Override
  public void parse(StringReader reader, Map<String, Object> results) throws CommandSyntaxException {
    // Keeps the bare value; Brigadier records a parsed argument with its text range.
    results.put(name, type.parse(reader));
  }
}
