// Stand-in for Easy NPC's CommandSecurity: a player with permission level 2 is an admin.
package de.markusbordihn.easynpc.security;

import net.minecraft.server.level.ServerPlayer;

public final class CommandSecurity {
  private CommandSecurity() {}

  public static ActorSecurityContext getActorContext(ServerPlayer player) {
    return new ActorSecurityContext(player.hasPermissions(2));
  }
}
