// Stand-in for Easy NPC's SkinDataCapable: an NPC's skin.
package de.markusbordihn.easynpc.entity.easynpc.data;

import de.markusbordihn.easynpc.data.skin.SkinDataEntry;
import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;

import net.minecraft.world.entity.PathfinderMob;

public interface SkinDataCapable<E extends PathfinderMob> extends EasyNPC<E> {
  SkinDataEntry getSkinDataEntry();
}
