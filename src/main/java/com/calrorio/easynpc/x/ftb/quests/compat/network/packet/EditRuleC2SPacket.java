/*
 * Client-to-server payload that describes one edit to an NPC's rule list as an old and a new rule.
 * The server reads an empty old rule with a new rule as an addition and checks it against the rule
 * cap. It passes both rules to replaceRule, where a null new rule stands for an absent one.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.network.packet;

import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record EditRuleC2SPacket(UUID npcUuid, Optional<DialogRule> oldRule, Optional<DialogRule> newRule) implements CustomPacketPayload {
  public static final Type<EditRuleC2SPacket> ID = new Type<>(ResourceLocation.fromNamespaceAndPath("easynpc_ftbq_compat", "edit_rule"));
  /**
   * Fields are written and read in this fixed order: the UUID, then each optional as a presence
   * flag followed by the rule when present. Changing the order on one side breaks decoding.
   */
  public static final StreamCodec<ByteBuf, EditRuleC2SPacket> CODEC = StreamCodec.composite(
      UUIDUtil.STREAM_CODEC, EditRuleC2SPacket::npcUuid,
      ByteBufCodecs.optional(DialogRule.STREAM_CODEC), EditRuleC2SPacket::oldRule,
      ByteBufCodecs.optional(DialogRule.STREAM_CODEC), EditRuleC2SPacket::newRule,
      EditRuleC2SPacket::new
  );

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return ID;
  }
}
