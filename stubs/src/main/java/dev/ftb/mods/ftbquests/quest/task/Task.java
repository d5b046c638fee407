// Stand-in for FTB Quests' Task: belongs to a quest, completes at progress 1, saved and synced by its type.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public abstract class Task extends QuestObject {
  private final Quest quest;

  public Task(long id, Quest quest) {
    super(id);
    this.quest = quest;
  }

  public Quest getQuest() {
    return quest;
  }

  public abstract TaskType getType();

  public long getMaxProgress() {
    return 1L;
  }

  public boolean checkTaskSequence(TeamData teamData) {
    return !quest.requireSequentialTasks
        || quest.tasks.subList(0, Math.max(0, quest.tasks.indexOf(this))).stream().allMatch(teamData::isCompleted);
  }

  /**
   * These four bodies do nothing, while FTB Quests' Task also saves and syncs base fields such as
   * the title and icon.
   */
  public void writeData(CompoundTag nbt, HolderLookup.Provider provider) {}

  public void readData(CompoundTag nbt, HolderLookup.Provider provider) {}

  public void writeNetData(RegistryFriendlyByteBuf buffer) {}

  public void readNetData(RegistryFriendlyByteBuf buffer) {}

  public void fillConfigGroup(ConfigGroup config) {}
}
