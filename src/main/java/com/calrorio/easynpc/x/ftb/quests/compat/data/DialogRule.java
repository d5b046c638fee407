/*
 * Holds one immutable quest-to-dialog rule and converts it both to a network stream format and to
 * NBT. The stream codec and the tag methods each cover the same four components, and any condition
 * name that is not recognised is read back as `COMPLETED`.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A rule associating an NPC dialog to the state of a quest for the given player.
 * Evaluated by descending priority: the first matching rule opens its dialog.
 */
public record DialogRule(String questId, String dialogId, int priority,
    RuleCondition condition) {

  /** Maximum length of persisted identifiers. */
  public static final int MAX_ID_LENGTH = 128;

  /**
   * Fields are written and read in this exact order; both identifiers are capped at
   * `MAX_ID_LENGTH`, and the condition travels as its enum name, capped at 32, and is decoded
   * through `byName`.
   */
  public static final StreamCodec<ByteBuf, DialogRule> STREAM_CODEC = StreamCodec.composite(
      ByteBufCodecs.stringUtf8(MAX_ID_LENGTH), DialogRule::questId,
      ByteBufCodecs.stringUtf8(MAX_ID_LENGTH), DialogRule::dialogId,
      ByteBufCodecs.VAR_INT, DialogRule::priority,
      ByteBufCodecs.stringUtf8(32).map(RuleCondition::byName, Enum::name), DialogRule::condition,
      DialogRule::new);

  /**
   * These keys must match the ones `fromTag` reads.
   */
  public CompoundTag toTag() {
    CompoundTag tag = new CompoundTag();
    tag.putString("questId", questId);
    tag.putString("dialogId", dialogId);
    tag.putInt("priority", priority);
    tag.putString("condition", condition.name());
    return tag;
  }

  /**
   * Missing keys read back as an empty string or 0, and a missing condition turns into `COMPLETED`
   * through `byName`.
   */
  public static DialogRule fromTag(CompoundTag tag) {
    return new DialogRule(tag.getString("questId"), tag.getString("dialogId"),
        tag.getInt("priority"), RuleCondition.byName(tag.getString("condition")));
  }
}
