// Stand-in for Minecraft's client side of the connection: payloads sent to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
  private final ServerPlayer player;

  public ClientPacketListener(ServerPlayer player) {
    this.player = player;
  }

  /**
   * No connection here: the payload goes to PayloadRegistrar.deliver with the server player.
   */
  public void send(ServerboundCustomPayloadPacket packet) {
    PayloadRegistrar.deliver(packet.payload(), true, player);
  }

  public boolean hasChannel(CustomPacketPayload.Type<?> type) {
    return PayloadRegistrar.isDeclared(type);
  }
}
