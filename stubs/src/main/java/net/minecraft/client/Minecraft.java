// Stand-in for Minecraft's client: the open screen, the connection, the font and the clipboard.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public final Font font = new Font();
  public final KeyboardHandler keyboardHandler = new KeyboardHandler();
  public Screen screen;
  private ClientPacketListener connection;

  public static Minecraft getInstance() {
    return INSTANCE;
  }

  public ClientPacketListener getConnection() {
    return connection;
  }

  public void setConnection(ClientPacketListener connection) {
    this.connection = connection;
  }

  public void setScreen(Screen screen) {
    this.screen = screen;
    if (screen != null) {
      // Uses a fixed 400 by 300 size; Minecraft passes the scaled window size.
      screen.init(this, 400, 300);
    }
  }
}
