// Stand-in for FTB Quests' TaskType: a registered kind of task that creates its tasks.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class TaskType {
  private final ResourceLocation typeId;
  private final Provider provider;
  private final Supplier<Icon> iconSupplier;

  TaskType(ResourceLocation typeId, Provider provider, Supplier<Icon> iconSupplier) {
    this.typeId = typeId;
    this.provider = provider;
    this.iconSupplier = iconSupplier;
  }

  public ResourceLocation getTypeId() {
    return typeId;
  }

  public Icon getIcon() {
    return iconSupplier.get();
  }

  public Task createTask(long id, Quest quest) {
    return provider.create(id, quest);
  }

  public interface Provider {
    Task create(long id, Quest quest);
  }
}
