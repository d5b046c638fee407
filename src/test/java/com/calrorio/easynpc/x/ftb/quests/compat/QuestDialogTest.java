/*
 * Tests the quest side: an EasyNPCTask completes when the player opens a matching dialog, an NPC's
 * quest rules choose which dialog opens, and the rules are saved with the entity. Each test starts
 * from a new ServerQuestFile. quest and task register quests and tasks with ids from one static
 * counter, and task sets its filters through the task's config group. talk right-clicks the NPC as
 * the shared player and returns what was shown, while progress is read and set through the
 * player's TeamData.
 */
package com.calrorio.easynpc.x.ftb.quests.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.RuleCondition;
import com.calrorio.easynpc.x.ftb.quests.compat.integration.EasyNPCTask;

import de.markusbordihn.easynpc.entity.EasyNPCEntity;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QuestDialogTest extends ModTest {
  /**
   * Never reset, so ids stay unique across all tests of the class even though each test gets a new
   * quest file.
   */
  private static long nextId = 1;

  @BeforeEach
  void newQuestFile() {
    // A new global instance keeps quests and progress of one test from leaking into the next.
    ServerQuestFile.INSTANCE = new ServerQuestFile();
  }

  private static Quest quest(Quest... dependencies) {
    Quest quest = new Quest(nextId++, "Quest");
    quest.dependencies.addAll(List.of(dependencies));
    ServerQuestFile.INSTANCE.add(quest);
    return quest;
  }

  /** A task of the mod's type, its filters typed into its config group. */
  private static EasyNPCTask task(Quest quest, String dialogId, String npcUuid) {
    // Filters are set through the config group that fillConfigGroup fills, the way the quest
    // editor sets them.
    EasyNPCTask task = (EasyNPCTask) EasyNPCTask.TYPE.createTask(nextId++, quest);
    ConfigGroup config = new ConfigGroup();
    task.fillConfigGroup(config);
    config.set("dialogId", dialogId);
    config.set("npcUuid", npcUuid);
    ServerQuestFile.INSTANCE.add(task);
    return task;
  }

  private static TeamData team() {
    return ServerQuestFile.INSTANCE.getTeamData(player).orElseThrow();
  }

  private static void rule(EasyNPCEntity npc, Quest quest, String dialog, int priority, RuleCondition condition) {
    // A null old rule makes replaceRule add the new one; the quest is referenced by its code
    // string.
    rules(npc).replaceRule(null, new DialogRule(quest.getCodeString(), dialog, priority, condition));
  }

  /** Right-clicks the NPC and returns what the player was shown. */
  private static List<String> talk(EasyNPCEntity npc) {
    messages(player);
    npc.interact(player, InteractionHand.MAIN_HAND);
    return messages(player);
  }

  @Test
  void openingAMatchingDialogCompletesTheTask() {
    EasyNPCEntity npc = npc("greeting", "farewell");
    Quest quest = quest();
    // Matching ignores case and surrounding spaces, so "  GREETING " matches the dialog labelled
    // "greeting", and a padded UUID still matches the NPC.
    EasyNPCTask byLabel = task(quest, "  GREETING ", "");
    EasyNPCTask byNpc = task(quest, "", " " + npc.getUUID() + " ");
    EasyNPCTask otherDialog = task(quest, "farewell", "");
    // The right dialog on another NPC must not complete, and noFilter shows that a task with both
    // filters empty never completes from talking.
    EasyNPCTask otherNpc = task(quest, "greeting", npc("greeting").getUUID().toString());
    EasyNPCTask noFilter = task(quest, "", "");
    assertEquals(List.of("greeting text"), talk(npc));
    assertTrue(team().isCompleted(byLabel));
    assertTrue(team().isCompleted(byNpc));
    assertFalse(team().isCompleted(otherDialog) || team().isCompleted(otherNpc) || team().isCompleted(noFilter));
  }

  @Test
  void aTaskCompletesOnlyWhenItsQuestCanStartAndItsTurnHasCome() {
    EasyNPCEntity npc = npc("greeting");
    Quest dependency = quest();
    // With no filters this task never completes by talking, so the dependent quest stays locked
    // until its progress is set by hand.
    EasyNPCTask dependencyTask = task(dependency, "", "");
    EasyNPCTask locked = task(quest(dependency), "greeting", "");
    Quest sequential = quest();
    sequential.requireSequentialTasks = true;
    EasyNPCTask first = task(sequential, "", "");
    EasyNPCTask second = task(sequential, "greeting", "");
    // First talk: the locked quest cannot start, and the second task's turn has not come while the
    // first is open.
    talk(npc);
    assertFalse(team().isCompleted(locked) || team().isCompleted(second));
    team().setProgress(dependencyTask, 1);
    team().setProgress(first, 1);
    talk(npc);
    assertTrue(team().isCompleted(locked) && team().isCompleted(second));
  }

  @Test
  void taskFiltersSurviveSavingAndSyncingAndAreTrimmed() {
    EasyNPCTask task = task(quest(), " greeting ", "");
    CompoundTag nbt = new CompoundTag();
    // An empty npcUuid filter is left out of the saved tag.
    task.writeData(nbt, null);
    assertFalse(nbt.contains("npcUuid"));
    // A padded value is put in by hand; both filters must come out trimmed after a load and a
    // network round trip.
    nbt.putString("npcUuid", " 1234 ");
    EasyNPCTask loaded = task(quest(), "", "");
    loaded.readData(nbt, null);
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    loaded.writeNetData(buffer);
    EasyNPCTask synced = task(quest(), "", "");
    synced.readNetData(buffer);
    ConfigGroup config = new ConfigGroup();
    synced.fillConfigGroup(config);
    assertEquals(Map.of("dialogId", "greeting", "npcUuid", "1234"), config.values);
  }

  @Test
  void theRulesChooseTheDialog() {
    EasyNPCEntity npc = npc("greeting", "reward");
    Quest quest = quest();
    EasyNPCTask task = task(quest, "", "");
    // The rule picks "reward" once the quest is completed; until then the default first dialog,
    // greeting, opens.
    rule(npc, quest, "reward", 0, RuleCondition.COMPLETED);
    assertEquals(List.of("greeting text"), talk(npc));
    team().setProgress(task, 1);
    assertEquals(List.of("reward text"), talk(npc));
  }

  @Test
  void eachConditionMatchesItsQuestStates() {
    Quest dependency = quest();
    EasyNPCTask dependencyTask = task(dependency, "", "");
    // This quest depends on another and has two tasks, so setting progress moves it from locked
    // through startable and started to completed.
    Quest quest = quest(dependency);
    EasyNPCTask first = task(quest, "", "");
    EasyNPCTask second = task(quest, "", "");
    Map<RuleCondition, EasyNPCEntity> npcs = new EnumMap<>(RuleCondition.class);
    for (RuleCondition condition : RuleCondition.values()) {
      npcs.put(condition, npc("greeting", "match"));
      rule(npcs.get(condition), quest, "match", 0, condition);
    }
    // EnumMap iterates in declaration order, so the conditions whose NPC showed "match" are listed
    // in the enum's order.
    Supplier<List<RuleCondition>> matching = () -> npcs.keySet().stream()
        .filter(condition -> talk(npcs.get(condition)).equals(List.of("match text"))).toList();
    // The dependency is open, so the quest cannot start and only NOT_COMPLETED matches.
    assertEquals(List.of(RuleCondition.NOT_COMPLETED), matching.get());
    team().setProgress(dependencyTask, 1);
    // Startable but untouched; after one task is done STARTABLE stops matching and STARTED matches
    // instead.
    assertEquals(List.of(RuleCondition.STARTABLE, RuleCondition.NOT_COMPLETED), matching.get());
    team().setProgress(first, 1);
    assertEquals(List.of(RuleCondition.STARTED, RuleCondition.NOT_COMPLETED), matching.get());
    team().setProgress(second, 1);
    // Both tasks done: only COMPLETED is left.
    assertEquals(List.of(RuleCondition.COMPLETED), matching.get());
  }

  @Test
  void higherPrioritiesComeFirstAndEqualOnesKeepTheirOrder() {
    EasyNPCEntity npc = npc("greeting", "low", "first", "second");
    Quest quest = quest();
    task(quest, "", "");
    rule(npc, quest, "low", 0, RuleCondition.NOT_COMPLETED);
    // This rule names its dialog by id rather than label; both priority-1 rules beat "low" at 0,
    // and of the two, the one added first wins.
    rule(npc, quest, npc.getDialogId("first").toString(), 1, RuleCondition.NOT_COMPLETED);
    rule(npc, quest, "second", 1, RuleCondition.NOT_COMPLETED);
    assertEquals(List.of("first text"), talk(npc));
  }

  @Test
  void aMissingDialogIsSkippedForTheFallbackAndReportedToEditorsOnly() {
    EasyNPCEntity npc = npc("greeting", "fallback");
    Quest quest = quest();
    task(quest, "", "");
    // The rule points at a dialog that does not exist, so the fallback opens; the owner is warned
    // in red first, while a visitor sees only the fallback.
    rule(npc, quest, "missing", 0, RuleCondition.NOT_COMPLETED);
    rules(npc).setFallbackDialogId("fallback");
    npc.interact(player, InteractionHand.MAIN_HAND);
    // The style is read before messages() clears the list.
    assertEquals(ChatFormatting.RED, player.messages.get(0).getStyle());
    assertEquals(List.of("Dialog 'missing' of a quest rule does not exist; the rule was skipped", "fallback text"),
        messages(player));
    var visitor = newPlayer("Visitor");
    npc.interact(visitor, InteractionHand.MAIN_HAND);
    assertEquals(List.of("fallback text"), messages(visitor));
  }

  @Test
  void rulesAreSavedWithAnEasyNpcOnly() {
    EasyNPCEntity npc = npc("greeting");
    // Empty rules are not written at all.
    assertFalse(npc.saveWithoutId(new CompoundTag()).contains("easynpc_ftbq_rules"));
    rules(npc).addRule("0A", "greeting");
    rules(npc).setFallbackDialogId("greeting");
    CompoundTag saved = npc.saveWithoutId(new CompoundTag());
    EasyNPCEntity loaded = new EasyNPCEntity();
    loaded.load(saved);
    assertEquals(rules(npc).toTag(), rules(loaded).toTag());
    // Loading a tag without the rules key clears the rules.
    npc.load(new CompoundTag());
    assertTrue(rules(npc).isEmpty());
    // rules() casts any Mob to FTBQuestsConfigurable, yet a plain Mob's rules must not be written.
    Mob mob = new Mob() {};
    rules(mob).addRule("0A", "greeting");
    assertFalse(mob.saveWithoutId(new CompoundTag()).contains("easynpc_ftbq_rules"));
  }
}
