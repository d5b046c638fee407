/*
 * Hooks EasyNPC dialog opening so quest logic sees it. Every openDialog call is reported to
 * QuestDialogHandler before the dialog opens. openDefaultDialog is skipped whenever
 * QuestDialogHandler.openRuleDialog reports that it opened a dialog from the NPC's rules.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.mixin;

import com.calrorio.easynpc.x.ftb.quests.compat.handler.QuestDialogHandler;

import de.markusbordihn.easynpc.entity.easynpc.data.DialogDataCapable;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DialogDataCapable.class)
public interface DialogDataCapableMixin {

    /**
     * Intercepte l'ouverture d'un dialogue spécifique
     */
    @Inject(
            method = "openDialog",
            at = @At("HEAD")
    )
    default void easynpc_ftbq$onOpenDialog(ServerPlayer serverPlayer, UUID dialogId, CallbackInfo ci) {
        // Runs at HEAD and never cancels, so the dialog still opens after the handler has been
        // told.
        QuestDialogHandler.onDialogOpened((DialogDataCapable)(Object) this, serverPlayer, dialogId);
    }

    /**
     * Intercepte openDefaultDialog : si une rule du NPC a ouvert un dialogue,
     * le dialogue par défaut n'est pas ouvert.
     */
    @Inject(method = "openDefaultDialog", at = @At("HEAD"), cancellable = true)
    default void easynpc_ftbq$onOpenDefaultDialog(ServerPlayer serverPlayer, CallbackInfo ci) {
        // Cancelling at HEAD keeps the default dialog from opening in place of the one the rule
        // chose.
        if (QuestDialogHandler.openRuleDialog((DialogDataCapable)(Object) this, serverPlayer)) {
            ci.cancel();
        }
    }
}
