// Stand-in for Minecraft's FriendlyByteBuf: a heap buffer with string, UUID and NBT helpers.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
  public FriendlyByteBuf() {
    super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
  }

  public void writeUtf(String value) {
    ByteBufCodecs.stringUtf8(32767).encode(this, value);
  }

  public String readUtf() {
    return ByteBufCodecs.stringUtf8(32767).decode(this);
  }

  public void writeUUID(UUID uuid) {
    UUIDUtil.STREAM_CODEC.encode(this, uuid);
  }

  public UUID readUUID() {
    return UUIDUtil.STREAM_CODEC.decode(this);
  }

  public void writeNbt(CompoundTag tag) {
    ByteBufCodecs.COMPOUND_TAG.encode(this, tag);
  }

  public CompoundTag readNbt() {
    // Never null here; Minecraft's readNbt gives null when the buffer holds an end tag.
    return ByteBufCodecs.COMPOUND_TAG.decode(this);
  }
}
