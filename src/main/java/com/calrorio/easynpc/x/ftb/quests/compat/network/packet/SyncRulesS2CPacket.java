/*
 * Server-to-client payload that carries an NPC's full rule set as an NBT compound, keyed by the
 * NPC's UUID. It is the only reply the server handler sends after a request or an edit, so it
 * always replaces the client's whole list rather than applying a change.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.network.packet;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncRulesS2CPacket(UUID npcUuid, CompoundTag rulesTag) implements CustomPacketPayload {
  public static final Type<SyncRulesS2CPacket> ID = new Type<>(ResourceLocation.fromNamespaceAndPath("easynpc_ftbq_compat", "sync_rules"));
  /**
   * The UUID is written first and the compound tag second; the client handler receives both and
   * decodes the rules from the tag itself.
   */
  public static final StreamCodec<ByteBuf, SyncRulesS2CPacket> CODEC = StreamCodec.composite(
      UUIDUtil.STREAM_CODEC, SyncRulesS2CPacket::npcUuid,
      ByteBufCodecs.COMPOUND_TAG, SyncRulesS2CPacket::rulesTag,
      SyncRulesS2CPacket::new
  );

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return ID;
  }
}
