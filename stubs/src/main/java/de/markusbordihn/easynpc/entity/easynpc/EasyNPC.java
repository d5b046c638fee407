// Stand-in for Easy NPC's EasyNPC: the interface of its NPC entities and their data parts.
package de.markusbordihn.easynpc.entity.easynpc;

import de.markusbordihn.easynpc.entity.easynpc.data.OwnerDataCapable;
import de.markusbordihn.easynpc.entity.easynpc.data.SkinDataCapable;

import net.minecraft.world.entity.PathfinderMob;

public interface EasyNPC<E extends PathfinderMob> {
  E getEntity();

  default OwnerDataCapable<?> getEasyNPCOwnerData() {
    return this instanceof OwnerDataCapable<?> ownerData ? ownerData : null;
  }

  default SkinDataCapable<?> getEasyNPCSkinData() {
    return this instanceof SkinDataCapable<?> skinData ? skinData : null;
  }
}
