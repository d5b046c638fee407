// Stand-in for Minecraft's Items: the items the mod and its tests name, by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class Items {
  public static final Map<String, Item> BY_ID = new HashMap<>();
  public static final Item AIR = register("air");
  public static final Item PLAYER_HEAD = register("player_head");
  public static final Item DIAMOND = register("diamond");
  public static final Item STONE = register("stone");

  private Items() {}

  private static Item register(String name) {
    Item item = new Item("minecraft:" + name);
    BY_ID.put(item.toString(), item);
    return item;
  }
}
