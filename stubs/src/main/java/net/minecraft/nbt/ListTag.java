// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Any tag can be added here; Minecraft's ListTag rejects one of a different type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
  public CompoundTag getCompound(int index) {
    return get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
  }

  public byte getElementType() {
    return isEmpty() ? 0 : get(0).getId();
  }

  @Override
  public byte getId() {
    return TAG_LIST;
  }

  @Override
  public void write(DataOutput out) throws IOException {
    out.writeByte(getElementType());
    out.writeInt(size());
    for (Tag tag : this) {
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
}
