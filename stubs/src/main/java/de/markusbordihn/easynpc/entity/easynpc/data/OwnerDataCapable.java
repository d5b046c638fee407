// Stand-in for Easy NPC's OwnerDataCapable: an NPC's owner.
package de.markusbordihn.easynpc.entity.easynpc.data;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public interface OwnerDataCapable<E extends PathfinderMob> extends EasyNPC<E> {
  boolean isNPCOwner(Player player);
}
