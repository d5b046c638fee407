// Stand-in for an Easy NPC entity: a PathfinderMob with dialogs, an owner and a skin, interacted with by right click.
package de.markusbordihn.easynpc.entity;

import de.markusbordihn.easynpc.data.dialog.DialogDataSet;
import de.markusbordihn.easynpc.data.skin.SkinDataEntry;
import de.markusbordihn.easynpc.entity.easynpc.data.DialogDataCapable;
import de.markusbordihn.easynpc.entity.easynpc.data.OwnerDataCapable;
import de.markusbordihn.easynpc.entity.easynpc.data.SkinDataCapable;
import de.markusbordihn.easynpc.entity.easynpc.handlers.InteractionHandler;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class EasyNPCEntity extends PathfinderMob implements DialogDataCapable<EasyNPCEntity>,
    OwnerDataCapable<EasyNPCEntity>, SkinDataCapable<EasyNPCEntity> {
  private final DialogDataSet dialogDataSet = new DialogDataSet();
  public UUID owner;
  public SkinDataEntry skin;

  @Override
  public EasyNPCEntity getEntity() {
    return this;
  }

  @Override
  public DialogDataSet getDialogDataSet() {
    return dialogDataSet;
  }

  @Override
  public boolean isNPCOwner(Player player) {
    return player.getUUID().equals(owner);
  }

  @Override
  public SkinDataEntry getSkinDataEntry() {
    return skin;
  }

  public InteractionResult interact(Player player, InteractionHand hand) {
    return InteractionHandler.handleMobInteraction(this, player, hand);
  }
}
