// Stand-in for Minecraft's Component: literal or translated text with a colour, resolved through the lang files.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component implements FormattedText {
  private final String text;
  private final Object[] args;
  private ChatFormatting style;

  private Component(String text, Object[] args) {
    this.text = text;
    this.args = args;
  }

  public static Component literal(String text) {
    return new Component(text, null);
  }

  public static Component translatable(String key, Object... args) {
    return new Component(key, args);
  }

  public Component withStyle(ChatFormatting style) {
    // Keeps only the last formatting; Minecraft adds it to the existing style, so bold then red
    // stays bold.
    this.style = style;
    return this;
  }

  public ChatFormatting getStyle() {
    return style;
  }

  @Override
  public String getString() {
    if (args == null) {
      return text;
    }
    return String.format(Language.getInstance().getOrDefault(text),
        Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
  }

  @Override
  public String toString() {
    return getString();
  }
}
