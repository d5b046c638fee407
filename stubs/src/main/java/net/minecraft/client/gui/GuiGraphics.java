// Stand-in for Minecraft's GuiGraphics: keeps the text drawn, with its position, so a screen can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
  public record Text(String text, int x, int y, int color) {}

  public final List<Text> texts = new ArrayList<>();

  /**
   * Draws and records nothing, unlike Minecraft, which fills the rectangle with the colour.
   */
  public void fill(int minX, int minY, int maxX, int maxY, int color) {}

  public void drawString(Font font, String text, int x, int y, int color) {
    texts.add(new Text(text, x, y, color));
  }

  public void drawString(Font font, Component text, int x, int y, int color) {
    drawString(font, text.getString(), x, y, color);
  }

  public void drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
    drawString(font, text.text(), x, y, color);
  }

  public void drawCenteredString(Font font, Component text, int x, int y, int color) {
    String string = text.getString();
    drawString(font, string, x - font.width(string) / 2, y, color);
  }

  public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
    drawString(font, text, mouseX + 12, mouseY - 12, 0xFFFFFFFF);
  }
}
