// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
  private final List<Tag> list = new ArrayList<>();

  public boolean add(Tag tag) {
    return list.add(tag);
  }

  public int size() {
    return list.size();
  }

  public CompoundTag getCompound(int index) {
    return list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
  }

  public byte getElementType() {
    return list.isEmpty() ? 0 : list.get(0).getId();
  }

  @Override
  public byte getId() {
    return TAG_LIST;
  }

  @Override
  public void write(DataOutput out) throws IOException {
    out.writeByte(getElementType());
    out.writeInt(list.size());
    for (Tag tag : list) {
      tag.write(out);
    }
  }

  public static ListTag read(DataInput in) throws IOException {
    ListTag tag = new ListTag();
    byte type = in.readByte();
    for (int i = in.readInt(); i > 0; i--) {
      tag.add((Tag) Tag.readValue(in, type));
    }
    return tag;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ListTag tag && list.equals(tag.list);
  }

  @Override
  public int hashCode() {
    return list.hashCode();
  }

  @Override
  public String toString() {
    return list.toString();
  }
}
