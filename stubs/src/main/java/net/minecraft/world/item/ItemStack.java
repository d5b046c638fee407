// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
  private final Item item;
  private int count;
  private final Map<DataComponentType<?>, Object> components = new HashMap<>();

  public ItemStack(Item item) {
    this(item, 1);
  }

  public ItemStack(Item item, int count) {
    this.item = item;
    this.count = count;
  }

  public boolean isEmpty() {
    return item == Items.AIR || count <= 0;
  }

  public Item getItem() {
    return isEmpty() ? Items.AIR : item;
  }

  public boolean is(Item other) {
    return getItem() == other;
  }

  public int getCount() {
    return isEmpty() ? 0 : count;
  }

  public void shrink(int amount) {
    count -= amount;
  }

  /**
   * Only components set on this stack are found, whereas Minecraft's also gives the item's default
   * components.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(DataComponentType<? extends T> type) {
    return (T) components.get(type);
  }

  @SuppressWarnings("unchecked")
  public <T> T set(DataComponentType<? super T> type, T value) {
    return (T) components.put(type, value);
  }
}
