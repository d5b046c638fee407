/*
 * Registers the mod's common setup with NeoForge: on construction it runs the shared initialiser,
 * then attaches two listeners. The payload listener runs on the mod bus and declares the four
 * rule packets with their codecs and handlers. The command listener runs on the game bus and adds
 * the inventory condition command.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.neoforge;

import com.calrorio.easynpc.x.ftb.quests.compat.EasyNPCFTBQuestsCompat;
import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;
import com.calrorio.easynpc.x.ftb.quests.compat.command.ConditionInventoryCommand;
import com.calrorio.easynpc.x.ftb.quests.compat.network.ServerPacketHandler;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.EditRuleC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.RequestRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SaveRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SyncRulesS2CPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("easynpc_ftbq_compat")
public class EasyNPCFTBQuestsCompatNeoForge {
  public EasyNPCFTBQuestsCompatNeoForge(IEventBus modEventBus) {
    EasyNPCFTBQuestsCompat.init();

    // Payload registration is a mod-lifecycle event, so it goes on the mod bus; command
    // registration fires on the game bus, which is why the two listeners use different buses.
    modEventBus.addListener(EasyNPCFTBQuestsCompatNeoForge::registerPayloads);
    NeoForge.EVENT_BUS.addListener(EasyNPCFTBQuestsCompatNeoForge::registerCommands);
  }

  private static void registerPayloads(RegisterPayloadHandlersEvent event) {
    // Marking the registrar optional lets peers without this mod still connect, because these
    // channels are not demanded during negotiation.
    PayloadRegistrar r = event.registrar("1").optional();
    // For server-bound payloads the context player is the sending server-side player, which makes
    // the cast to ServerPlayer hold; it is the identity the handler checks permissions against.
    r.playToServer(RequestRulesC2SPacket.ID, RequestRulesC2SPacket.CODEC,
        (pkt, ctx) -> ServerPacketHandler.handleRequestRules(pkt, (ServerPlayer) ctx.player()));
    r.playToServer(EditRuleC2SPacket.ID, EditRuleC2SPacket.CODEC,
        (pkt, ctx) -> ServerPacketHandler.handleEditRule(pkt, (ServerPlayer) ctx.player()));
    r.playToServer(SaveRulesC2SPacket.ID, SaveRulesC2SPacket.CODEC,
        (pkt, ctx) -> ServerPacketHandler.handleSaveRules(pkt, (ServerPlayer) ctx.player()));
    // Client-bound sync needs no player, since the handler only updates client-side state from the
    // packet contents.
    r.playToClient(SyncRulesS2CPacket.ID, SyncRulesS2CPacket.CODEC,
        (pkt, ctx) -> ModClientPackets.handleSyncRules(pkt));
  }

  private static void registerCommands(RegisterCommandsEvent event) {
    ConditionInventoryCommand.register(event.getDispatcher(), event.getBuildContext());
  }
}
