// Stand-in for Minecraft's ByteBufCodecs: the var-int, UTF-8 string, optional and NBT compound codecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public final class ByteBufCodecs {
  public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
    int rest = value;
    for (; (rest & ~0x7F) != 0; rest >>>= 7) {
      buffer.writeByte(rest & 0x7F | 0x80);
    }
    buffer.writeByte(rest);
  }, buffer -> {
    int value = 0;
    // No five-byte limit here; Minecraft's VarInt reader throws on a longer value.
    for (int shift = 0; ; shift += 7) {
      byte b = buffer.readByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return value;
      }
    }
  });

  public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buffer, tag) -> {
    try {
      // Minecraft writes the tag's type id first; this writes the entries only.
      tag.write(new ByteBufOutputStream(buffer));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }, buffer -> {
    try {
      return CompoundTag.read(new ByteBufInputStream(buffer));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  });

  private ByteBufCodecs() {}

  public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
    return StreamCodec.of((buffer, value) -> {
      if (value.length() > maxLength) {
        throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
      }
      byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
      VAR_INT.encode(buffer, bytes.length);
      buffer.writeBytes(bytes);
    }, buffer -> {
      // Checked only after reading; Minecraft rejects an over-long byte count first and throws
      // DecoderException.
      String value = buffer.readCharSequence(VAR_INT.decode(buffer), StandardCharsets.UTF_8).toString();
      if (value.length() > maxLength) {
        throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
      }
      return value;
    });
  }

  public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
    return StreamCodec.of((buffer, value) -> {
      buffer.writeBoolean(value.isPresent());
      value.ifPresent(v -> codec.encode(buffer, v));
    }, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
  }
}
