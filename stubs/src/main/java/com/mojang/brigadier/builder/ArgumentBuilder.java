// Stand-in for Brigadier's ArgumentBuilder: a command tree node with its children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
  private Predicate<S> requirement = source -> true;
  private Command<S> command;

  public T then(ArgumentBuilder<S, ?> argument) {
    arguments.add(argument);
    return getThis();
  }

  public T requires(Predicate<S> requirement) {
    this.requirement = requirement;
    return getThis();
  }

  public T executes(Command<S> command) {
    this.command = command;
    return getThis();
  }

  public List<ArgumentBuilder<S, ?>> getArguments() {
    return arguments;
  }

  public Predicate<S> getRequirement() {
    return requirement;
  }

  public Command<S> getCommand() {
    return command;
  }

  /**
   * Brigadier's ArgumentBuilder has no parse method; there the built command nodes parse input,
   * here each builder parses its own part.
   */
  public abstract void parse(StringReader reader, Map<String, Object> results) throws CommandSyntaxException;

  @SuppressWarnings("unchecked")
  protected T getThis() {
    return (T) this;
  }
}
