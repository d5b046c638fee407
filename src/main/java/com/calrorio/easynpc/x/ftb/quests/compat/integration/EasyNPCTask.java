/*
 * A quest task that completes in one step when a team member opens a matching NPC dialog. Its two
 * filters, a dialog id or label and an NPC UUID, are trimmed when read from NBT or edited in the
 * config, and sent over the network as they are. onDialogOpened checks them, then sets progress
 * straight to the maximum.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.integration;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class EasyNPCTask extends Task {
    /**
     * Null until EasyNPCIntegration.registerTaskType runs, so getType depends on that registration
     * happening first.
     */
    public static TaskType TYPE;

    private String dialogId = "";

    private String npcUuid = "";

    public EasyNPCTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return TYPE;
    }

    @Override
    public void writeData(CompoundTag nbt, HolderLookup.Provider provider) {
        super.writeData(nbt, provider);
        nbt.putString("dialogId", dialogId);
        // An empty NPC filter is left out of the tag; readData gets an empty string back for the
        // missing key, so the round trip keeps it empty.
        if (!npcUuid.isEmpty()) {
            nbt.putString("npcUuid", npcUuid);
        }
    }

    @Override
    public void readData(CompoundTag nbt, HolderLookup.Provider provider) {
        super.readData(nbt, provider);
        this.dialogId = nbt.getString("dialogId").trim();
        this.npcUuid = nbt.getString("npcUuid").trim();
    }

    @Override
    public void writeNetData(RegistryFriendlyByteBuf buffer) {
        super.writeNetData(buffer);
        // Both strings are always written in this order, which readNetData must read back in the
        // same order.
        buffer.writeUtf(dialogId);
        buffer.writeUtf(npcUuid);
    }

    @Override
    public void readNetData(RegistryFriendlyByteBuf buffer) {
        super.readNetData(buffer);
        this.dialogId = buffer.readUtf();
        this.npcUuid = buffer.readUtf();
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        config.addString("dialogId", dialogId, v -> dialogId = v.trim(), "");
        config.addString("npcUuid", npcUuid, v -> npcUuid = v.trim(), "");
    }

    public void onDialogOpened(TeamData teamData, UUID npc, UUID dialog, String dialogLabel) {
        // Requires an unfinished task, a startable quest and a satisfied task sequence, so a
        // repeat dialog on a completed task changes nothing.
        if (matches(npc, dialog, dialogLabel)
                && !teamData.isCompleted(this)
                && teamData.canStartTasks(getQuest())
                && checkTaskSequence(teamData)) {
            teamData.setProgress(this, getMaxProgress());
        }
    }

    private boolean matches(UUID npc, UUID dialog, String dialogLabel) {
        if (!npcUuid.isEmpty() && !npcUuid.equalsIgnoreCase(npc.toString())) {
            return false;
        }
        // With no dialog filter, any dialog of the configured NPC matches; with neither filter set
        // it never matches, so a blank task cannot complete.
        if (dialogId.isEmpty()) {
            return !npcUuid.isEmpty();
        }
        // Either the dialog UUID or its label may match, ignoring case, so a filter of "Greeting"
        // accepts a dialog labelled "greeting".
        return dialogId.equalsIgnoreCase(dialog.toString()) || dialogId.equalsIgnoreCase(dialogLabel);
    }
}
