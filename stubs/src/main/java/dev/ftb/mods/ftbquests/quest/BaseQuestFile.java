// Stand-in for FTB Quests' BaseQuestFile: quest objects by id.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseQuestFile {
  private final Map<Long, QuestObject> objects = new LinkedHashMap<>();

  public void add(QuestObject object) {
    objects.put(object.id, object);
    if (object instanceof Task task) {
      task.getQuest().tasks.add(task);
    }
  }

  public QuestObject get(long id) {
    return objects.get(id);
  }

  public long getID(String codeString) {
    try {
      return Long.parseUnsignedLong(codeString, 16);
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public <T extends QuestObject> List<T> collect(Class<T> type) {
    return objects.values().stream().filter(type::isInstance).map(type::cast).toList();
  }
}
