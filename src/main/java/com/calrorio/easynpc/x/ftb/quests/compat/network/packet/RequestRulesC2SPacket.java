/*
 * Client-to-server payload that asks the server to send the current rules of the NPC with the
 * given UUID.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.network.packet;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestRulesC2SPacket(UUID npcUuid) implements CustomPacketPayload {
  public static final Type<RequestRulesC2SPacket> ID = new Type<>(ResourceLocation.fromNamespaceAndPath("easynpc_ftbq_compat", "request_rules"));
  /**
   * The body consists only of the UUID, mapped both ways between the record and the UUID codec
   * without any extra framing.
   */
  public static final StreamCodec<ByteBuf, RequestRulesC2SPacket> CODEC = UUIDUtil.STREAM_CODEC.map(RequestRulesC2SPacket::new, RequestRulesC2SPacket::npcUuid);

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return ID;
  }
}
