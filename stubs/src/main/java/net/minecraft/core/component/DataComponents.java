// Stand-in for Minecraft's DataComponents: the player head profile component.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ResolvableProfile;

public final class DataComponents {
  public static final DataComponentType<ResolvableProfile> PROFILE = new DataComponentType<>("profile");

  private DataComponents() {}
}
