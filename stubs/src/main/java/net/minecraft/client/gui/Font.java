// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
  public int width(String text) {
    return text.length() * 6;
  }

  public FormattedText substrByWidth(FormattedText text, int maxWidth) {
    String string = text.getString();
    return FormattedText.of(string.substring(0, Math.min(string.length(), maxWidth / 6)));
  }
}
