// Stand-in for FTB Quests' ConfigQuestObject: the quest object a picker chose.
package dev.ftb.mods.ftbquests.util;

import dev.ftb.mods.ftbquests.quest.QuestObject;

import java.util.function.Predicate;

public class ConfigQuestObject<T extends QuestObject> {
  public final Predicate<QuestObject> filter;
  private T value;

  public ConfigQuestObject(Predicate<QuestObject> filter) {
    this.filter = filter;
  }

  public T getValue() {
    return value;
  }

  @SuppressWarnings("unchecked")
  public void setValue(QuestObject value) {
    this.value = (T) value;
  }
}
