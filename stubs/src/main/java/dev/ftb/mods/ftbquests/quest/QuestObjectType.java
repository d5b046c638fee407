// Stand-in for FTB Quests' QuestObjectType: which quest objects a picker offers.
package dev.ftb.mods.ftbquests.quest;

import java.util.function.Predicate;

public enum QuestObjectType implements Predicate<QuestObject> {
  QUEST;

  @Override
  public boolean test(QuestObject object) {
    return object instanceof Quest;
  }
}
