/*
 * Lists the quest states a dialog rule can test, and maps names and display text to and from those
 * states.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.data;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/** State of the quest targeted by a dialog rule. */
public enum RuleCondition {
  /** The quest is completed. */
  COMPLETED,
  /** The quest has been started but is not completed yet. */
  STARTED,
  /** The quest can be started but was not started yet. */
  STARTABLE,
  /** The quest is not completed yet. */
  NOT_COMPLETED;

  /**
   * Matching ignores case, and any unknown, empty or null name falls back to `COMPLETED`.
   */
  public static RuleCondition byName(String name) {
    for (RuleCondition condition : values()) {
      if (condition.name().equalsIgnoreCase(name)) {
        return condition;
      }
    }
    return COMPLETED;
  }

  /**
   * The key is built from the lowercase name, for example `NOT_COMPLETED` becomes
   * `easynpc_ftbq_compat.condition.not_completed`.
   */
  public Component getDisplayName() {
    return Component.translatable(
        "easynpc_ftbq_compat.condition." + this.name().toLowerCase(Locale.ROOT));
  }
}
