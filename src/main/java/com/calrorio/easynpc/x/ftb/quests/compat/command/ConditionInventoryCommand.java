/*
 * Registers `/conditioninventory` and runs a stored command as a target player only when that
 * player's inventory count of matching items meets a condition. `register` builds one literal
 * branch per `Condition` under the item argument, and each branch's executor captures its own
 * condition. `execute` reads the player, predicate, count and command arguments, adds up the
 * matching stack sizes and compares the total. It then runs the command from a source rebuilt
 * around the player.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemPredicateArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * /conditioninventory &lt;player&gt; &lt;item predicate&gt; &lt;minimum|equal|maximum&gt; &lt;count&gt; &lt;command&gt;
 *
 * Counts the items matching the predicate in the player's inventory and, if the
 * condition is met, executes the (prefixed) command as the player.
 */
public class ConditionInventoryCommand {
  /**
   * Compares the counted total against the requested number, both ends inclusive for `MINIMUM` and
   * `MAXIMUM`; for example count 3 with expected 5 passes `MAXIMUM` and fails `MINIMUM` and
   * `EQUAL`.
   */
  private enum Condition {
    MINIMUM, EQUAL, MAXIMUM;

    boolean test(int count, int expected) {
      return switch (this) {
        case MINIMUM -> count >= expected;
        case EQUAL -> count == expected;
        case MAXIMUM -> count <= expected;
      };
    }
  }

  public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
      CommandBuildContext buildContext) {
    var item = Commands.argument("item", ItemPredicateArgument.itemPredicate(buildContext));

    // Each condition name becomes a lowercase literal such as `minimum`, and the lambda captures
    // that branch's condition, so `execute` never parses it from text; "nombre" rejects negative
    // values.
    for (Condition condition : Condition.values()) {
      item.then(Commands.literal(condition.name().toLowerCase(Locale.ROOT))
          .then(Commands.argument("nombre", IntegerArgumentType.integer(0))
              .then(Commands.argument("command", StringArgumentType.string())
                  .executes(context -> execute(context, condition)))));
    }

    // Permission level 2 is needed, checked before any argument is parsed.
    dispatcher.register(Commands.literal("conditioninventory")
        .requires(source -> source.hasPermission(2))
        .then(Commands.argument("player", EntityArgument.player()).then(item)));
  }

  private static int execute(CommandContext<CommandSourceStack> context, Condition condition)
      throws CommandSyntaxException {
    ServerPlayer player = EntityArgument.getPlayer(context, "player");
    ItemPredicateArgument.Result predicate =
        ItemPredicateArgument.getItemPredicate(context, "item");
    int requested = IntegerArgumentType.getInteger(context, "nombre");
    String command = StringArgumentType.getString(context, "command");

    // Sums stack sizes rather than matching slots, so stacks of 64 and 10 give 74, which passes
    // `minimum 70` but fails `equal 64`.
    int count = 0;
    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
      ItemStack itemStack = player.getInventory().getItem(i);
      if (predicate.test(itemStack)) {
        count += itemStack.getCount();
      }
    }

    // Returning 0 reports no success, and the stored command is not run.
    if (!condition.test(count, requested)) {
      return 0;
    }

    // Runs the command as the player, at the player's position, rotation and level
    CommandSourceStack source = context.getSource().withEntity(player)
        .withPosition(player.position()).withRotation(player.getRotationVector())
        .withLevel(player.serverLevel());
    // Runs the string through the server's command dispatcher; the command's own outcome is not
    // passed on, since 1 is always returned here.
    source.getServer().getCommands().performPrefixedCommand(source, command);
    return 1;
  }
}
