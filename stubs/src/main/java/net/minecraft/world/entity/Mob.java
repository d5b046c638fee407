// Stand-in for Minecraft's Mob: a living entity with its own saved data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;

public abstract class Mob extends Entity {
  @Override
  protected void addAdditionalSaveData(CompoundTag tag) {}

  @Override
  protected void readAdditionalSaveData(CompoundTag tag) {}
}
