/*
 * Lets an object expose and replace its quest-based dialog rules through one getter and setter
 * pair.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.api;

import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;

public interface FTBQuestsConfigurable {
    NpcQuestRules easynpc_ftbq$getRules();
    void easynpc_ftbq$setRules(NpcQuestRules rules);
}
