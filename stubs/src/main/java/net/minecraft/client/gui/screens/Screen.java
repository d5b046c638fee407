// Stand-in for Minecraft's Screen: widgets laid out by init, drawn by render, and given clicks and keys.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
  protected final Component title;
  protected Minecraft minecraft;
  protected Font font;
  public int width;
  public int height;
  private final List<AbstractWidget> widgets = new ArrayList<>();
  private AbstractWidget focused;

  protected Screen(Component title) {
    this.title = title;
  }

  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    widgets.clear();
    focused = null;
    init();
  }

  protected void init() {}

  protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
    widgets.add(widget);
    return widget;
  }

  public List<AbstractWidget> children() {
    return widgets;
  }

  public void onClose() {
    minecraft.setScreen(null);
  }

  public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

  public void renderTransparentBackground(GuiGraphics graphics) {}

  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    // Draws only the widgets; Minecraft's Screen.render first calls renderBackground.
    for (AbstractWidget widget : widgets) {
      widget.render(graphics, mouseX, mouseY, partialTick);
    }
  }

  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    for (AbstractWidget widget : List.copyOf(widgets)) {
      if (widget.mouseClicked(mouseX, mouseY, button)) {
        if (widgets.contains(widget)) {
          if (focused != null) {
            focused.setFocused(false);
          }
          focused = widget;
          widget.setFocused(true);
        }
        return true;
      }
    }
    return false;
  }

  public boolean charTyped(char c, int modifiers) {
    return focused != null && focused.charTyped(c, modifiers);
  }

  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    // Escape does not close the screen here and Tab does not move focus, unlike Minecraft's
    // Screen; keys only reach the focused widget.
    return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
  }
}
