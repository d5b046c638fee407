// Stand-in for Minecraft's ServerPlayer: a player on the server, its connection and the system messages it received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
  public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
  public final List<Component> messages = new ArrayList<>();

  public ServerPlayer(MinecraftServer server, String name) {
    super(name);
    setLevel(server.overworld());
  }

  public ServerLevel serverLevel() {
    return level();
  }

  /**
   * Stores the message and prints it to standard output, where Minecraft's sends it to the
   * player's client.
   */
  public void sendSystemMessage(Component message) {
    messages.add(message);
    System.out.println("[" + getScoreboardName() + "] " + message.getString());
  }
}
