// Stand-in for Minecraft's server side of a player connection: payloads sent to that player's client.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
  private final ServerPlayer player;

  public ServerGamePacketListenerImpl(ServerPlayer player) {
    this.player = player;
  }

  public void send(ClientboundCustomPayloadPacket packet) {
    PayloadRegistrar.deliver(packet.payload(), false, player);
  }
}
