/*
 * Keeps one NPC's ordered list of dialog rules plus a fallback dialog id, and saves both to NBT
 * and loads them back. Callers read the list through an unmodifiable view and change it only
 * through `replaceRule`. That method, like loading, enforces the `MAX_RULES` cap.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

import org.jetbrains.annotations.Nullable;

/**
 * Container of the quest rules of an NPC, with a fallback dialog and NBT persistence.
 */
public class NpcQuestRules {

  /** Maximum number of rules per NPC. */
  public static final int MAX_RULES = 64;

  /**
   * Kept in insertion order; priority sorting is left to the code that evaluates the rules.
   */
  private final List<DialogRule> rules = new ArrayList<>();
  /**
   * An empty string means no fallback dialog.
   */
  private String fallbackDialogId = "";

  public List<DialogRule> getRules() {
    return Collections.unmodifiableList(rules);
  }

  public String getFallbackDialogId() {
    return this.fallbackDialogId;
  }

  public void setFallbackDialogId(String fallbackDialogId) {
    this.fallbackDialogId = fallbackDialogId;
  }

  /** Adds a rule with priority 0 and the COMPLETED condition, unless the cap is reached. */
  public void addRule(String questId, String dialogId) {
    replaceRule(null, new DialogRule(questId, dialogId, 0, RuleCondition.COMPLETED));
  }

  /**
   * True only when there are no rules and no fallback, so a fallback alone still counts as
   * configured.
   */
  public boolean isEmpty() {
    return this.rules.isEmpty() && this.fallbackDialogId.isEmpty();
  }

  /** Looks for the rule targeting the given dialog (compared by UUID or label). */
  public Optional<DialogRule> findRuleForDialog(String dialogUuid, String dialogLabel) {
    // Returns the first rule in list order; the UUID is matched exactly, while the label is
    // matched ignoring case.
    return this.rules.stream().filter(rule ->
        rule.dialogId().equals(dialogUuid) || rule.dialogId().equalsIgnoreCase(dialogLabel))
        .findFirst();
  }

  /**
   * Replaces a rule (or adds it when {@code oldRule} is null, or removes the old one
   * when {@code newRule} is null).
   *
   * @return true if the replacement succeeded
   */
  public boolean replaceRule(@Nullable DialogRule oldRule, @Nullable DialogRule newRule) {
    // `indexOf` relies on record equality, so it finds the first rule whose four components all
    // match.
    int index = oldRule != null ? rules.indexOf(oldRule) : -1;
    // An old rule that is not in the list leaves the list unchanged and reports failure.
    if (oldRule != null && index < 0) {
      return false;
    }
    // Removal; when both arguments are null nothing changes and true is still returned.
    if (newRule == null) {
      if (index >= 0) {
        this.rules.remove(index);
      }
      return true;
    }
    if (index >= 0) {
      this.rules.set(index, newRule);
    } else if (this.rules.size() >= MAX_RULES) {
      return false;
    } else {
      this.rules.add(newRule);
    }
    return true;
  }

  public CompoundTag toTag() {
    CompoundTag tag = new CompoundTag();
    tag.putString("fallbackDialogId", this.fallbackDialogId);
    ListTag list = new ListTag();
    for (DialogRule rule : this.rules) {
      list.add(rule.toTag());
    }
    tag.put("rules", list);
    return tag;
  }

  public static NpcQuestRules fromTag(CompoundTag tag) {
    NpcQuestRules rules = new NpcQuestRules();
    rules.fallbackDialogId = tag.getString("fallbackDialogId");
    ListTag list = tag.getList("rules", Tag.TAG_COMPOUND);
    // Rules after the first 64 in the saved list are silently dropped, and a missing list loads as
    // no rules.
    for (int i = 0; i < list.size() && i < MAX_RULES; i++) {
      rules.rules.add(DialogRule.fromTag(list.getCompound(i)));
    }
    return rules;
  }
}
