// Stand-in for Minecraft's ServerLevel: the entities of a level by UUID.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class ServerLevel {
  private final Map<UUID, Entity> entities = new HashMap<>();

  public boolean addFreshEntity(Entity entity) {
    entity.setLevel(this);
    return entities.putIfAbsent(entity.getUUID(), entity) == null;
  }

  public Entity getEntity(UUID uuid) {
    return entities.get(uuid);
  }
}
