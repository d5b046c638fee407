// Stand-in for Minecraft's NBT Tag: the type ids and the binary form of int, string, list and compound values.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
  byte TAG_INT = 3;
  byte TAG_STRING = 8;
  byte TAG_LIST = 9;
  byte TAG_COMPOUND = 10;

  byte getId();

  void write(DataOutput out) throws IOException;

  static byte typeOf(Object value) {
    return value instanceof Integer ? TAG_INT : value instanceof String ? TAG_STRING : ((Tag) value).getId();
  }

  static void writeValue(DataOutput out, Object value) throws IOException {
    if (value instanceof Integer i) {
      out.writeInt(i);
    } else if (value instanceof String s) {
      out.writeUTF(s);
    } else {
      ((Tag) value).write(out);
    }
  }

  static Object readValue(DataInput in, byte type) throws IOException {
    return switch (type) {
      case TAG_INT -> in.readInt();
      case TAG_STRING -> in.readUTF();
      case TAG_LIST -> ListTag.read(in);
      case TAG_COMPOUND -> CompoundTag.read(in);
      // Minecraft's NBT also has byte, short, long, float, double and array types; here they fail.
      default -> throw new IOException("Unknown tag type " + type);
    };
  }
}
