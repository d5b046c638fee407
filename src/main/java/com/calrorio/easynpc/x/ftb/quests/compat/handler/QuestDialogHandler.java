/*
 * Chooses and opens an NPC dialog from the player's quest progress, and reports dialog openings to
 * quest tasks. `openRuleDialog` sorts the NPC's rules by priority and tests each quest condition
 * against the player's team data. It opens the first rule whose dialog resolves, else the
 * fallback. `tryOpenDialog` resolves either a UUID or a label, and skips missing dialogs with a
 * warning. `onDialogOpened` passes each opened dialog to every `EasyNPCTask` in the loaded quest
 * file.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.handler;

import com.calrorio.easynpc.x.ftb.quests.compat.EasyNPCFTBQuestsCompat;
import com.calrorio.easynpc.x.ftb.quests.compat.api.FTBQuestsConfigurable;
import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.data.RuleCondition;
import com.calrorio.easynpc.x.ftb.quests.compat.integration.EasyNPCTask;

import de.markusbordihn.easynpc.data.dialog.DialogDataEntry;
import de.markusbordihn.easynpc.data.dialog.DialogDataSet;
import de.markusbordihn.easynpc.entity.easynpc.data.DialogDataCapable;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Opening of the dialog attached to an NPC according to the quest rules.
 */
public final class QuestDialogHandler {

  private QuestDialogHandler() {}

  /**
   * Tries to open a quest dialog for the given player. Evaluates the rules of the
   * NPC by descending priority and opens the dialog of the first matching rule, then
   * the fallback dialog. Does nothing if the NPC is not a configurable NPC
   * ({@link FTBQuestsConfigurable}) or if no rule matches and there is no fallback.
   *
   * @return true if a dialog has been opened
   */
  public static boolean openRuleDialog(DialogDataCapable<?> npc, ServerPlayer player) {
    if (!(npc.getEntity() instanceof FTBQuestsConfigurable configurable)) {
      return false;
    }
    NpcQuestRules questRules = configurable.easynpc_ftbq$getRules();
    // No rules and no fallback means the normal interaction proceeds.
    if (questRules.isEmpty()) {
      return false;
    }
    // With no quest file or no team data, all rules are skipped but the fallback can still open.
    ServerQuestFile questFile = ServerQuestFile.INSTANCE;
    TeamData teamData =
        questFile != null ? questFile.getTeamData(player).orElse(null) : null;
    if (teamData != null) {
      // The list is copied because `getRules` returns an unmodifiable view; the sort is stable, so
      // priorities 5, 10, 5 run as 10, then the two 5s in list order.
      List<DialogRule> rules = new ArrayList<>(questRules.getRules());
      rules.sort(Comparator.comparingInt(DialogRule::priority).reversed());
      for (DialogRule rule : rules) {
        // An unknown quest id yields no object, and that rule is skipped.
        QuestObject questObject = questFile.get(questFile.getID(rule.questId()));
        // A rule whose condition matches but whose dialog is missing does not stop the loop; the
        // next rule is tried.
        if (questObject != null && matches(rule.condition(), teamData, questObject)
            && tryOpenDialog(npc, player, rule.dialogId())) {
          return true;
        }
      }
    }
    String fallback = questRules.getFallbackDialogId();
    return !fallback.isEmpty() && tryOpenDialog(npc, player, fallback);
  }

  /** Evaluation of a quest rule condition for the given team. */
  private static boolean matches(RuleCondition condition, TeamData teamData,
      QuestObject questObject) {
    // `STARTED` excludes completed quests, while `NOT_COMPLETED` also covers quests that were
    // never started.
    return switch (condition) {
      case COMPLETED -> teamData.isCompleted(questObject);
      case STARTED -> teamData.isStarted(questObject) && !teamData.isCompleted(questObject);
      case STARTABLE -> canStartTasks(teamData, questObject) && !teamData.isStarted(questObject);
      case NOT_COMPLETED -> !teamData.isCompleted(questObject);
    };
  }

  /**
   * A task is judged by its parent quest; any other quest object type never counts as startable.
   */
  private static boolean canStartTasks(TeamData teamData, QuestObject questObject) {
    if (questObject instanceof Quest quest) {
      return teamData.canStartTasks(quest);
    }
    return questObject instanceof Task task && teamData.canStartTasks(task.getQuest());
  }

  /**
   * Resolves the dialog (UUID or label) and opens it.
   *
   * @return false (and logs a warning) if the dialog does not exist: the caller
   *     then moves on to the next rule.
   */
  private static boolean tryOpenDialog(DialogDataCapable<?> npc, ServerPlayer player,
      String dialogIdOrLabel) {
    UUID dialogId;
    // A valid UUID string is used directly; anything else is looked up as a label.
    try {
      dialogId = UUID.fromString(dialogIdOrLabel);
    } catch (IllegalArgumentException e) {
      dialogId = npc.getDialogId(dialogIdOrLabel);
    }
    // Every missing dialog is logged, but only players who can edit the NPC get the chat error.
    if (dialogId == null || !npc.hasDialog(dialogId)) {
      EasyNPCFTBQuestsCompat.LOGGER.warn(
          "Dialogue '{}' used by a quest rule of NPC {} does not exist, rule skipped",
          dialogIdOrLabel, npc.getEntity().getUUID());
      if (NpcAccess.canEdit(player, npc)) {
        player.sendSystemMessage(Component.translatable(
            "easynpc_ftbq_compat.error.dialog_not_found", dialogIdOrLabel)
            .withStyle(ChatFormatting.RED));
      }
      return false;
    }
    npc.openDialog(player, dialogId);
    return true;
  }

  /**
   * Reports to the {@link EasyNPCTask}s that the dialog opened with the NPC.
   */
  public static void onDialogOpened(DialogDataCapable<?> npc, ServerPlayer player, UUID dialogId) {
    // Returns early when no quest file is loaded or no `EasyNPCTask` exists, before any dialog
    // lookup.
    ServerQuestFile questFile = ServerQuestFile.INSTANCE;
    if (questFile == null) {
      return;
    }
    List<EasyNPCTask> tasks = questFile.collect(EasyNPCTask.class);
    if (tasks.isEmpty()) {
      return;
    }
    DialogDataSet dialogSet = npc.getDialogDataSet();
    DialogDataEntry dialog = dialogSet != null ? dialogSet.getDialog(dialogId) : null;
    // The label is empty when the dialog set or the dialog itself cannot be found; the tasks still
    // receive the UUID.
    String dialogLabel = dialog != null ? dialog.getLabel() : "";
    UUID npcId = npc.getEntity().getUUID();
    // Tasks are notified only when the player has team data, and the loop runs inside the quest
    // file's player context.
    questFile.getTeamData(player).ifPresent(teamData ->
        questFile.withPlayerContext(player, () -> {
          for (EasyNPCTask task : tasks) {
            task.onDialogOpened(teamData, npcId, dialogId, dialogLabel);
          }
        }));
  }
}
