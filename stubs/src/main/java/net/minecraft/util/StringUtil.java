// Stand-in for Minecraft's StringUtil: the player name check.
package net.minecraft.util;

public final class StringUtil {
  private StringUtil() {}

  public static boolean isValidPlayerName(String name) {
    return name.matches("\\w{1,16}");
  }
}
