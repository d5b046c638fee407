// Stand-in for Brigadier's CommandDispatcher: parses a command line along the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
  private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

  public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
    roots.add(command);
    return command;
  }

  public int execute(String input, S source) throws CommandSyntaxException {
    StringReader reader = new StringReader(input);
    Map<String, Object> arguments = new HashMap<>();
    ArgumentBuilder<S, ?> node = next(roots, reader, arguments, source);
    while (reader.canRead()) {
      reader.expect(' ');
      node = next(node.getArguments(), reader, arguments, source);
    }
    if (node.getCommand() == null) {
      throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
    return node.getCommand().run(new CommandContext<>(source, arguments));
  }

  private ArgumentBuilder<S, ?> next(List<ArgumentBuilder<S, ?>> children, StringReader reader,
      Map<String, Object> arguments, S source) throws CommandSyntaxException {
    int start = reader.getCursor();
    CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at position " + start);
    // Takes the first child that parses up to a space or the end; Brigadier instead tries every
    // relevant child and keeps the best parse, so ambiguous trees may resolve differently.
    for (ArgumentBuilder<S, ?> child : children) {
      if (child.getRequirement().test(source)) {
        try {
          child.parse(reader, arguments);
          if (!reader.canRead() || reader.peek() == ' ') {
            return child;
          }
        } catch (CommandSyntaxException e) {
          error = e;
        }
        reader.setCursor(start);
      }
    }
    throw error;
  }
}
