// Stand-in for NeoForge's launcher: constructs the named @Mod classes, fires their registration events,
// hosts a single-player game with one player, and runs each console line as a server command.
package net.neoforged.fml.loading;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Launcher {
  private Launcher() {}

  /** Loads the mods and starts the game; the returned server has the player "Dev" logged in and connected. */
  public static MinecraftServer start(String... modClasses) throws ReflectiveOperationException {
    IEventBus modBus = BusBuilder.builder().build();
    for (String modClass : modClasses) {
      Constructor<?> constructor = Class.forName(modClass).getConstructors()[0];
      constructor.newInstance(constructor.getParameterCount() == 1 ? new Object[] {modBus} : new Object[0]);
    }
    modBus.post(new RegisterPayloadHandlersEvent());
    MinecraftServer server = new MinecraftServer();
    NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), new CommandBuildContext() {}));
    ServerQuestFile.INSTANCE = new ServerQuestFile();
    ClientQuestFile.INSTANCE = new ClientQuestFile();
    ServerPlayer player = new ServerPlayer(server, "Dev");
    server.getPlayerList().placeNewPlayer(player);
    Minecraft.getInstance().setConnection(new ClientPacketListener(player));
    return server;
  }

  public static void main(String[] args) throws Exception {
    MinecraftServer server = start(args);
    System.out.println("Server started; type commands, one per line.");
    BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
    for (String line = console.readLine(); line != null; line = console.readLine()) {
      if (!line.isBlank()) {
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
      }
    }
  }
}
