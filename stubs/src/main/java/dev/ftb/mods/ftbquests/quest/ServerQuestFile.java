// Stand-in for FTB Quests' server quest file: every player has the team data of their own team.
package dev.ftb.mods.ftbquests.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class ServerQuestFile extends BaseQuestFile {
  public static ServerQuestFile INSTANCE;
  private final Map<UUID, TeamData> teams = new HashMap<>();

  public Optional<TeamData> getTeamData(ServerPlayer player) {
    return Optional.of(teams.computeIfAbsent(player.getUUID(), id -> new TeamData()));
  }

  public void withPlayerContext(ServerPlayer player, Runnable action) {
    action.run();
  }
}
