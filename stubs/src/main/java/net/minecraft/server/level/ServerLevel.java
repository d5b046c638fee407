// Stand-in for Minecraft's ServerLevel: the entities of a level by UUID.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerLevel {
  private final MinecraftServer server;
  private final Map<UUID, Entity> entities = new HashMap<>();

  public ServerLevel(MinecraftServer server) {
    this.server = server;
  }

  public MinecraftServer getServer() {
    return server;
  }

  public boolean addFreshEntity(Entity entity) {
    entity.setLevel(this);
    return entities.putIfAbsent(entity.getUUID(), entity) == null;
  }

  public Entity getEntity(UUID uuid) {
    return entities.get(uuid);
  }
}
