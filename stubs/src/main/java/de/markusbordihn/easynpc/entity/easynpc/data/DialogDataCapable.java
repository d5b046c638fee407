// Stand-in for Easy NPC's DialogDataCapable: an NPC's dialogs, and opening one for a player.
package de.markusbordihn.easynpc.entity.easynpc.data;

import de.markusbordihn.easynpc.data.dialog.DialogDataEntry;
import de.markusbordihn.easynpc.data.dialog.DialogDataSet;
import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;

public interface DialogDataCapable<E extends PathfinderMob> extends EasyNPC<E> {
  DialogDataSet getDialogDataSet();

  default UUID getDialogId(String label) {
    return getDialogDataSet().getDialogId(label);
  }

  default boolean hasDialog(UUID dialogId) {
    return getDialogDataSet().hasDialog(dialogId);
  }

  /**
   * Here the dialog text goes to the player as a chat message, whereas Easy NPC opens its dialog
   * screen.
   */
  default void openDialog(ServerPlayer serverPlayer, UUID dialogId) {
    DialogDataEntry dialog = getDialogDataSet().getDialog(dialogId);
    if (dialog != null) {
      serverPlayer.sendSystemMessage(Component.literal(dialog.getText()));
    }
  }

  default void openDefaultDialog(ServerPlayer serverPlayer) {
    openDialog(serverPlayer, getDialogDataSet().getDefaultDialogId());
  }
}
