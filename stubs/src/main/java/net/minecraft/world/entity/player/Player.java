// Stand-in for Minecraft's Player: name, inventory, hands, creative mode, permission level and sneaking.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends Entity {
  private final String name;
  private final Inventory inventory = new Inventory();
  private ItemStack offhand = ItemStack.EMPTY;
  private boolean shiftKeyDown;
  public boolean creative;
  public int permissionLevel;
  public final List<ItemStack> dropped = new ArrayList<>();

  protected Player(String name) {
    this.name = name;
  }

  public String getScoreboardName() {
    return name;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public ItemStack getItemInHand(InteractionHand hand) {
    return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : offhand;
  }

  public void setItemInHand(InteractionHand hand, ItemStack stack) {
    if (hand == InteractionHand.MAIN_HAND) {
      inventory.setItem(inventory.selected, stack);
    } else {
      offhand = stack;
    }
  }

  public boolean isCreative() {
    return creative;
  }

  /**
   * Reads a settable field instead of the server's operator level.
   */
  public boolean hasPermissions(int level) {
    return permissionLevel >= level;
  }

  public boolean isShiftKeyDown() {
    return shiftKeyDown;
  }

  public void setShiftKeyDown(boolean shiftKeyDown) {
    this.shiftKeyDown = shiftKeyDown;
  }

  /**
   * Only records the stack, where Minecraft spawns an item entity.
   */
  public void drop(ItemStack stack, boolean includeThrowerName) {
    dropped.add(stack);
  }

  @Override
  protected void addAdditionalSaveData(CompoundTag tag) {}

  @Override
  protected void readAdditionalSaveData(CompoundTag tag) {}
}
