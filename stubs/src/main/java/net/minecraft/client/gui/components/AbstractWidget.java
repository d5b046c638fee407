// Stand-in for Minecraft's AbstractWidget: bounds, message, tooltip, focus, hover and clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
  protected int x;
  protected int y;
  protected final int width;
  protected final int height;
  private Component message;
  private Tooltip tooltip;
  private boolean focused;
  private boolean hovered;
  public boolean active = true;

  protected AbstractWidget(int x, int y, int width, int height, Component message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public Component getMessage() {
    return message;
  }

  public void setMessage(Component message) {
    this.message = message;
  }

  public void setTooltip(Tooltip tooltip) {
    this.tooltip = tooltip;
  }

  public boolean isFocused() {
    return focused;
  }

  public void setFocused(boolean focused) {
    this.focused = focused;
  }

  public boolean isHovered() {
    return hovered;
  }

  public boolean isMouseOver(double mouseX, double mouseY) {
    return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }

  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    hovered = isMouseOver(mouseX, mouseY);
    graphics.drawString(Minecraft.getInstance().font, getText(), x, y, active ? 0xFFFFFFFF : 0xFFA0A0A0);
    if (hovered && tooltip != null) {
      graphics.renderTooltip(Minecraft.getInstance().font, tooltip.message(), mouseX, mouseY);
    }
  }

  protected String getText() {
    return message.getString();
  }

  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    // The button argument is ignored here, so any mouse button clicks; Minecraft accepts only the
    // left button and also plays the click sound.
    if (active && isMouseOver(mouseX, mouseY)) {
      onClick();
      return true;
    }
    return false;
  }

  protected void onClick() {}

  public boolean charTyped(char c, int modifiers) {
    return false;
  }

  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    return false;
  }
}
