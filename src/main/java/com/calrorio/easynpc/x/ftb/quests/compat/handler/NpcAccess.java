/*
 * Decides whether a player may edit an NPC; the rule-dialog and head-copy handlers share this
 * check.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.handler;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;
import de.markusbordihn.easynpc.entity.easynpc.data.OwnerDataCapable;
import de.markusbordihn.easynpc.security.ActorSecurityContext;
import de.markusbordihn.easynpc.security.CommandSecurity;

import net.minecraft.server.level.ServerPlayer;

/** Edition rights on an NPC by a player. */
public final class NpcAccess {

  private NpcAccess() {}

  /**
   * Indicates whether the player can edit the given NPC:
   * its owner, an administrator, or a creative-mode player.
   */
  public static boolean canEdit(ServerPlayer player, EasyNPC<?> npc) {
    // Checks run in order and stop at the first grant; a null owner data or a null security
    // context simply falls through to the next check.
    if (player.isCreative()) {
      return true;
    }
    OwnerDataCapable<?> ownerData = npc.getEasyNPCOwnerData();
    if (ownerData != null && ownerData.isNPCOwner(player)) {
      return true;
    }
    ActorSecurityContext security = CommandSecurity.getActorContext(player);
    return security != null && security.admin();
  }
}
