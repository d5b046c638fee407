// Stand-in for Easy NPC's InteractionHandler: a player's right click on an NPC opens its default dialog.
package de.markusbordihn.easynpc.entity.easynpc.handlers;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;
import de.markusbordihn.easynpc.entity.easynpc.data.DialogDataCapable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

public class InteractionHandler {
  public static InteractionResult handleMobInteraction(EasyNPC<?> easyNPC, Player player, InteractionHand hand) {
    if (player instanceof ServerPlayer serverPlayer && easyNPC instanceof DialogDataCapable<?> dialogData) {
      dialogData.openDefaultDialog(serverPlayer);
      return InteractionResult.CONSUME;
    }
    return InteractionResult.PASS;
  }
}
