// Stand-in for Minecraft's integrated server: one level, the player list and the commands.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
  /**
   * Only one level exists in this stub, where Minecraft's server keeps one per dimension.
   */
  private final ServerLevel overworld = new ServerLevel();
  private final PlayerList playerList = new PlayerList();
  private final Commands commands = new Commands();

  public ServerLevel overworld() {
    return overworld;
  }

  public PlayerList getPlayerList() {
    return playerList;
  }

  public Commands getCommands() {
    return commands;
  }

  public CommandSourceStack createCommandSourceStack() {
    return new CommandSourceStack(this, null, Vec3.ZERO, Vec2.ZERO, overworld, 4);
  }
}
