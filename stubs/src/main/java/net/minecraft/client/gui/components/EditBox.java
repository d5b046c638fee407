// Stand-in for Minecraft's EditBox: a text field with a filter and a maximum length, typed into when focused.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
  private String value = "";
  private int maxLength = 32;
  private Predicate<String> filter = text -> true;

  public EditBox(Font font, int x, int y, int width, int height, Component message) {
    super(x, y, width, height, message);
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
    if (value.length() > maxLength) {
      value = value.substring(0, maxLength);
    }
  }

  public void setFilter(Predicate<String> filter) {
    this.filter = filter;
  }

  public void setValue(String text) {
    if (filter.test(text)) {
      value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
  }

  public String getValue() {
    return value;
  }

  @Override
  protected String getText() {
    return value;
  }

  @Override
  public boolean charTyped(char c, int modifiers) {
    if (!isFocused()) {
      return false;
    }
    // Characters are always added at the end here; Minecraft inserts at the cursor and skips
    // characters not allowed in chat.
    String text = value + c;
    if (text.length() <= maxLength && filter.test(text)) {
      value = text;
    }
    return true;
  }

  @Override
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    // 259 is the backspace key.
    if (!isFocused() || keyCode != 259 || value.isEmpty()) {
      return false;
    }
    // Only the last character goes here; Minecraft deletes before the cursor.
    String text = value.substring(0, value.length() - 1);
    if (filter.test(text)) {
      value = text;
    }
    return true;
  }
}
