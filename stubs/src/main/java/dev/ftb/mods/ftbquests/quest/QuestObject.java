// Stand-in for FTB Quests' QuestObject: an id shown as a hex code string, and a title.
package dev.ftb.mods.ftbquests.quest;

import net.minecraft.network.chat.Component;

public abstract class QuestObject {
  public final long id;
  public String title = "";

  protected QuestObject(long id) {
    this.id = id;
  }

  public String getCodeString() {
    return String.format("%016X", id);
  }

  public Component getTitle() {
    return Component.literal(title);
  }
}
