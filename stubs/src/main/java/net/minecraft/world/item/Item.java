// Stand-in for Minecraft's Item: an item kind by id.
package net.minecraft.world.item;

public class Item {
  private final String id;

  public Item(String id) {
    this.id = id;
  }

  public void verifyComponentsAfterLoad(ItemStack stack) {}

  @Override
  public String toString() {
    return id;
  }
}
