// Stand-in for FTB Quests' client quest file.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.quest.BaseQuestFile;

public class ClientQuestFile extends BaseQuestFile {
  public static ClientQuestFile INSTANCE;

  public static boolean exists() {
    return INSTANCE != null;
  }
}
