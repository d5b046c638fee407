/*
 * Gives every Mob a lazily created NpcQuestRules slot through FTBQuestsConfigurable, but saves and
 * loads it only for EasyNPC entities. Rules go under "easynpc_ftbq_rules" after the entity's own
 * save data. They are written only when non-empty, so entities without rules carry no extra tag.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.mixin;

import com.calrorio.easynpc.x.ftb.quests.compat.api.FTBQuestsConfigurable;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class EasyNPCBaseMixin implements FTBQuestsConfigurable {

    @Unique
    private NpcQuestRules easynpc_ftbq$rules;

    @Override
    public NpcQuestRules easynpc_ftbq$getRules() {
        // An empty rule set is created on first access, so callers never get null, even after a
        // load that found no tag.
        if (easynpc_ftbq$rules == null) {
            easynpc_ftbq$rules = new NpcQuestRules();
        }
        return easynpc_ftbq$rules;
    }

    @Override
    public void easynpc_ftbq$setRules(NpcQuestRules rules) {
        easynpc_ftbq$rules = rules;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onAddAdditionalSaveData(CompoundTag compound, CallbackInfo ci) {
        // Other mobs share the field through the mixin but never persist it.
        if (this instanceof EasyNPC) {
            if (easynpc_ftbq$rules != null && !easynpc_ftbq$rules.isEmpty()) {
                compound.put("easynpc_ftbq_rules", easynpc_ftbq$rules.toTag());
            }
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onReadAdditionalSaveData(CompoundTag compound, CallbackInfo ci) {
        if (this instanceof EasyNPC) {
            // A missing tag resets the field to null instead of keeping earlier rules; the next
            // getRules call then creates a fresh empty set.
            easynpc_ftbq$rules = compound.contains("easynpc_ftbq_rules")
                    ? NpcQuestRules.fromTag(compound.getCompound("easynpc_ftbq_rules"))
                    : null;
        }
    }
}
