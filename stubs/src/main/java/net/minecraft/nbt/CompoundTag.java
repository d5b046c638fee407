// Stand-in for Minecraft's CompoundTag: named values with the game's defaults for missing keys.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
  private final Map<String, Object> tags = new LinkedHashMap<>();

  public void putString(String key, String value) {
    tags.put(key, value);
  }

  public void putInt(String key, int value) {
    tags.put(key, value);
  }

  public Tag put(String key, Tag value) {
    return tags.put(key, value) instanceof Tag previous ? previous : null;
  }

  public boolean contains(String key) {
    return tags.containsKey(key);
  }

  public String getString(String key) {
    return tags.get(key) instanceof String value ? value : "";
  }

  public int getInt(String key) {
    return tags.get(key) instanceof Integer value ? value : 0;
  }

  public CompoundTag getCompound(String key) {
    return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
  }

  public ListTag getList(String key, int type) {
    return tags.get(key) instanceof ListTag list && (list.size() == 0 || list.getElementType() == type) ? list : new ListTag();
  }

  @Override
  public byte getId() {
    return TAG_COMPOUND;
  }

  @Override
  public void write(DataOutput out) throws IOException {
    for (Map.Entry<String, Object> entry : tags.entrySet()) {
      out.writeByte(Tag.typeOf(entry.getValue()));
      out.writeUTF(entry.getKey());
      Tag.writeValue(out, entry.getValue());
    }
    out.writeByte(0);
  }

  /**
   * Reads with no size or depth limit; Minecraft's reader counts bytes and nesting and fails past
   * its limits.
   */
  public static CompoundTag read(DataInput in) throws IOException {
    CompoundTag tag = new CompoundTag();
    for (byte type = in.readByte(); type != 0; type = in.readByte()) {
      tag.tags.put(in.readUTF(), Tag.readValue(in, type));
    }
    return tag;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CompoundTag tag && tags.equals(tag.tags);
  }

  @Override
  public int hashCode() {
    return tags.hashCode();
  }

  @Override
  public String toString() {
    // Gives Java map form such as {id=5}; Minecraft prints SNBT such as {id:5}.
    return tags.toString();
  }
}
