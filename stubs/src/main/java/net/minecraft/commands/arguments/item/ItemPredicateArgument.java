// Stand-in for Minecraft's ItemPredicateArgument: matches stacks of the item with the given id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ItemPredicateArgument implements ArgumentType<ItemPredicateArgument.Result> {
  private ItemPredicateArgument() {}

  public static ItemPredicateArgument itemPredicate(CommandBuildContext context) {
    return new ItemPredicateArgument();
  }

  public static Result getItemPredicate(CommandContext<CommandSourceStack> context, String name) {
    return context.getArgument(name, Result.class);
  }

  @Override
  public Result parse(StringReader reader) throws CommandSyntaxException {
    // Only an item id is read here; Minecraft also accepts item tags written with # and component
    // tests in brackets.
    String id = reader.readUnquotedString();
    Item item = Items.BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    if (item == null) {
      throw new CommandSyntaxException("Unknown item '" + id + "'");
    }
    return stack -> stack.is(item);
  }

  public interface Result extends Predicate<ItemStack> {}
}
