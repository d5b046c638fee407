package com.calrorio.easynpc.x.ftb.quests.compat;

import com.calrorio.easynpc.x.ftb.quests.compat.api.FTBQuestsConfigurable;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;

import de.markusbordihn.easynpc.data.dialog.DialogDataEntry;
import de.markusbordihn.easynpc.entity.EasyNPCEntity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;

/** Loads the mod once per test class, the way the launcher does, and builds what the tests share. */
abstract class ModTest {
  static MinecraftServer server;
  static ServerPlayer player;

  @BeforeAll
  static void start() throws ReflectiveOperationException {
    server = Launcher.start("com.calrorio.easynpc.x.ftb.quests.compat.neoforge.EasyNPCFTBQuestsCompatNeoForge",
        "com.calrorio.easynpc.x.ftb.quests.compat.neoforge.EasyNPCFTBQuestsCompatNeoForgeClient");
    player = server.getPlayerList().getPlayerByName("Dev");
  }

  /** An NPC in the level with one dialog per label, the first being the default; its owner is the player. */
  static EasyNPCEntity npc(String... labels) {
    EasyNPCEntity npc = new EasyNPCEntity();
    for (String label : labels) {
      npc.getDialogDataSet().addDialog(new DialogDataEntry(label, label + " name", label + " text"));
    }
    npc.owner = player.getUUID();
    server.overworld().addFreshEntity(npc);
    return npc;
  }

  static NpcQuestRules rules(Object npc) {
    return ((FTBQuestsConfigurable) npc).easynpc_ftbq$getRules();
  }

  static ServerPlayer newPlayer(String name) {
    ServerPlayer other = new ServerPlayer(server, name);
    server.getPlayerList().placeNewPlayer(other);
    return other;
  }

  /** The messages the player received since the last call. */
  static List<String> messages(ServerPlayer target) {
    List<String> texts = target.messages.stream().map(Component::getString).toList();
    target.messages.clear();
    return texts;
  }
}
