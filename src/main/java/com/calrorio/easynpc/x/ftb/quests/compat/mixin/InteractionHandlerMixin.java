/*
 * Lets NpcHeadCopyHandler handle a server-side shift-click on an EasyNPC before EasyNPC's own
 * interaction code runs. The cheap checks on hand, side and sneaking come first, then the held
 * item, and only then the handler. Only a successful copy ends the interaction early; every other
 * outcome returns without touching the callback, so the original method proceeds unchanged.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.mixin;

import com.calrorio.easynpc.x.ftb.quests.compat.handler.NpcHeadCopyHandler;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;
import de.markusbordihn.easynpc.entity.easynpc.handlers.InteractionHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepte {@code InteractionHandler.handleMobInteraction} pour permettre au joueur
 * de copier une tête de joueur vers une EasyNPC.
 * <p>
 * Déclenchement : main principale + shift avec une {@code PLAYER_HEAD}.
 * Toute autre combinaison laisse le comportement vanilla intact.
 */
@Mixin(InteractionHandler.class)
public class InteractionHandlerMixin {

    /**
     * Injected at HEAD of a static method, so a plain return leaves the original
     * handleMobInteraction to run exactly as before.
     */
    @Inject(method = "handleMobInteraction", at = @At("HEAD"), cancellable = true)
    private static void easynpc_ftbq$onHandleMobInteraction(
            EasyNPC<?> easyNPC,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        // On ne traite que les tentatives de copie de tête (shift + main principale).
        // Tout le reste passe sans aucun effet sur la logique vanilla.
        if (hand != InteractionHand.MAIN_HAND
                || !(player instanceof ServerPlayer serverPlayer)
                || !player.isShiftKeyDown()) return;

        ItemStack handItem = player.getItemInHand(hand);
        // Any item other than a player head returns here without calling the handler.
        if (!handItem.is(Items.PLAYER_HEAD)) return;

        // Setting the return value both cancels the rest of handleMobInteraction and reports the
        // click as consumed; a failed copy leaves the normal interaction in place.
        if (NpcHeadCopyHandler.tryCopyHead(easyNPC, serverPlayer, handItem)) {
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
