// Stand-in for Minecraft's Entity: id, level, position, rotation and saved data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
  private UUID uuid = UUID.randomUUID();
  private ServerLevel level;
  private Vec3 position = Vec3.ZERO;
  private Vec2 rotation = Vec2.ZERO;

  public UUID getUUID() {
    return uuid;
  }

  public ServerLevel level() {
    return level;
  }

  public void setLevel(ServerLevel level) {
    this.level = level;
  }

  public Vec3 position() {
    return position;
  }

  public Vec2 getRotationVector() {
    return rotation;
  }

  public void moveTo(double x, double y, double z, float yRot, float xRot) {
    position = new Vec3(x, y, z);
    rotation = new Vec2(xRot, yRot);
  }

  public CompoundTag saveWithoutId(CompoundTag tag) {
    // The UUID is saved as a string here, where Minecraft stores it as an int array.
    tag.putString("UUID", uuid.toString());
    addAdditionalSaveData(tag);
    return tag;
  }

  public void load(CompoundTag tag) {
    if (tag.contains("UUID")) {
      uuid = UUID.fromString(tag.getString("UUID"));
    }
    readAdditionalSaveData(tag);
  }

  protected abstract void addAdditionalSaveData(CompoundTag tag);

  protected abstract void readAdditionalSaveData(CompoundTag tag);
}
