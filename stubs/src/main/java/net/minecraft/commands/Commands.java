// Stand-in for Minecraft's Commands: the server's command dispatcher, with the say command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class Commands {
  private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

  public Commands() {
    dispatcher.register(literal("say").then(argument("message", StringArgumentType.greedyString()).executes(context -> {
      // Non-player entities are also named Server here; Minecraft uses the source's display name.
      String name = context.getSource().getEntity() instanceof Player player ? player.getScoreboardName() : "Server";
      Component message = Component.literal("[" + name + "] " + StringArgumentType.getString(context, "message"));
      System.out.println(message.getString());
      // Minecraft instead broadcasts say as a chat message, not a system one.
      context.getSource().getServer().getPlayerList().getPlayers().forEach(p -> p.sendSystemMessage(message));
      return 1;
    })));
  }

  public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
    return LiteralArgumentBuilder.literal(name);
  }

  public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
    return RequiredArgumentBuilder.argument(name, type);
  }

  public CommandDispatcher<CommandSourceStack> getDispatcher() {
    return dispatcher;
  }

  public void performPrefixedCommand(CommandSourceStack source, String command) {
    try {
      dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
    } catch (CommandSyntaxException e) {
      source.sendFailure(Component.literal(e.getMessage()));
    }
  }
}
