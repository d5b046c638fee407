// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(MinecraftServer server, Entity entity, Vec3 position, Vec2 rotation,
    ServerLevel level, int permissionLevel) {
  public boolean hasPermission(int level) {
    return permissionLevel >= level;
  }

  public MinecraftServer getServer() {
    return server;
  }

  public Entity getEntity() {
    return entity;
  }

  public CommandSourceStack withEntity(Entity entity) {
    return new CommandSourceStack(server, entity, position, rotation, level, permissionLevel);
  }

  public CommandSourceStack withPosition(Vec3 position) {
    return new CommandSourceStack(server, entity, position, rotation, level, permissionLevel);
  }

  public CommandSourceStack withRotation(Vec2 rotation) {
    return new CommandSourceStack(server, entity, position, rotation, level, permissionLevel);
  }

  public CommandSourceStack withLevel(ServerLevel level) {
    return new CommandSourceStack(server, entity, position, rotation, level, permissionLevel);
  }

  public void sendFailure(Component message) {
    // Prints to standard output; Minecraft instead sends the message, in red, to the command's
    // source.
    System.out.println(message.getString());
  }
}
