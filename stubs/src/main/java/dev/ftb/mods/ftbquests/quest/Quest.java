// Stand-in for FTB Quests' Quest: its tasks and the quests it depends on.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.List;

public class Quest extends QuestObject {
  public final List<Task> tasks = new ArrayList<>();
  public final List<Quest> dependencies = new ArrayList<>();
  public boolean requireSequentialTasks;

  public Quest(long id, String title) {
    super(id);
    this.title = title;
  }
}
