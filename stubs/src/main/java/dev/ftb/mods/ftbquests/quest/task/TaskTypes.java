// Stand-in for FTB Quests' TaskTypes: the registered task types by id.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class TaskTypes {
  public static final Map<ResourceLocation, TaskType> TYPES = new LinkedHashMap<>();

  private TaskTypes() {}

  public static TaskType register(ResourceLocation name, TaskType.Provider provider, Supplier<Icon> iconSupplier) {
    // Ignores the icon supplier; FTB Quests stores it on the type.
    TaskType type = new TaskType(provider);
    TYPES.put(name, type);
    return type;
  }
}
