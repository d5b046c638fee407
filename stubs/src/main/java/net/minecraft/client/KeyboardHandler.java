// Stand-in for Minecraft's KeyboardHandler: the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
  private String clipboard = "";

  public String getClipboard() {
    return clipboard;
  }

  public void setClipboard(String clipboard) {
    this.clipboard = clipboard;
  }
}
