/*
 * Registers the NPC dialog task type with FTB Quests under the "easynpc_ftbq_compat" namespace and
 * stores the returned type in EasyNPCTask.TYPE, which every task instance reports.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.integration;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;

import net.minecraft.resources.ResourceLocation;

public class EasyNPCIntegration {
    public static void registerTaskType() {
        EasyNPCTask.TYPE = TaskTypes.register(
                ResourceLocation.fromNamespaceAndPath("easynpc_ftbq_compat", "easy_npc_task"),
                EasyNPCTask::new,
                () -> Icon.getIcon("easynpc_ftbq_compat:textures/gui/custom_dialog_icon.png")
        );
    }
}
