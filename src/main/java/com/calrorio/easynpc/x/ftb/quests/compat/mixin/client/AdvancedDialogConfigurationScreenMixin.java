/*
 * Requests this NPC's quest rules through ModClientPackets when the advanced dialog screen
 * initialises, so the row buttons can enable once the rules are cached. A per-screen flag keeps
 * repeated init calls, such as those on a window resize, from sending the request again.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.mixin.client;

import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;

import de.markusbordihn.easynpc.configui.client.screen.configuration.dialog.AdvancedDialogConfigurationScreen;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Demande une seule fois la synchronisation des rules de ce NPC à l'ouverture de l'écran.
 */
@Mixin(AdvancedDialogConfigurationScreen.class)
public abstract class AdvancedDialogConfigurationScreenMixin {

    @Unique
    private boolean easynpc_ftbq$rulesRequested;

    @Inject(method = "init()V", at = @At("TAIL"))
    private void easynpc_ftbq$requestRules(CallbackInfo ci) {
        UUID npcUuid = ((AdvancedDialogConfigurationScreen<?>) (Object) this).getEasyNPCUUID();
        // A null UUID leaves the flag unset, so a later init can still make the single request
        // once the UUID is known.
        if (!easynpc_ftbq$rulesRequested && npcUuid != null) {
            easynpc_ftbq$rulesRequested = true;
            ModClientPackets.requestRules(npcUuid);
        }
    }
}
