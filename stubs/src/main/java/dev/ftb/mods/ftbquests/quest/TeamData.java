// Stand-in for FTB Quests' TeamData: a team's progress per task, and quest states derived from it.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.HashMap;
import java.util.Map;

public class TeamData {
  private final Map<Long, Long> progress = new HashMap<>();

  public long getProgress(Task task) {
    return progress.getOrDefault(task.id, 0L);
  }

  public void setProgress(Task task, long value) {
    progress.put(task.id, Math.max(0L, Math.min(value, task.getMaxProgress())));
  }

  /**
   * Derived from task progress here, whereas FTB Quests looks up its recorded completion and start
   * times.
   */
  public boolean isCompleted(QuestObject object) {
    return object instanceof Task task ? getProgress(task) >= task.getMaxProgress()
        : object instanceof Quest quest && quest.tasks.stream().allMatch(this::isCompleted);
  }

  public boolean isStarted(QuestObject object) {
    return object instanceof Task task ? getProgress(task) > 0
        : object instanceof Quest quest && quest.tasks.stream().anyMatch(this::isStarted);
  }

  public boolean canStartTasks(Quest quest) {
    return quest.dependencies.stream().allMatch(this::isCompleted);
  }
}
