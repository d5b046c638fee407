// Stand-in for Easy NPC's AccessSecurity: finds an NPC in the player's level if the player owns it, is in creative or is an admin.
package de.markusbordihn.easynpc.security;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class AccessSecurity {
  private AccessSecurity() {}

  public static EasyNPC<?> getEasyNPCEntityByUUID(UUID uuid, ServerPlayer player) {
    if (player.serverLevel().getEntity(uuid) instanceof EasyNPC<?> npc && (player.isCreative()
        || player.hasPermissions(2) || npc.getEasyNPCOwnerData() != null && npc.getEasyNPCOwnerData().isNPCOwner(player))) {
      return npc;
    }
    return null;
  }
}
