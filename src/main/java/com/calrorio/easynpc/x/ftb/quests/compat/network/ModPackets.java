/*
 * Declares the three rule-sync payload types and handles the two client-to-server ones on the
 * server. registerPayloads must run before the receivers can be used or any packet is sent. A
 * rules request looks up the NPC by UUID and answers with a SyncRulesS2CPacket holding the rules
 * as a tag. A save replaces the NPC's stored rules with the rules decoded from the client's tag.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.network;

import com.calrorio.easynpc.x.ftb.quests.compat.api.FTBQuestsConfigurable;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.RequestRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SaveRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SyncRulesS2CPacket;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class ModPackets {
    public static void registerPayloads() {
        PayloadTypeRegistry.playC2S().register(RequestRulesC2SPacket.ID, RequestRulesC2SPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(SaveRulesC2SPacket.ID, SaveRulesC2SPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncRulesS2CPacket.ID, SyncRulesS2CPacket.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(RequestRulesC2SPacket.ID, (payload, context) -> {
            MinecraftServer server = context.server();
            net.minecraft.class_3222 player = context.player();
            // Networking callbacks run off the server thread, so the entity lookup and rule
            // changes are queued onto it with execute.
            server.execute(() -> {
                try {
                    class_1297 entity = player.method_51469().method_14190(payload.npcUuid());
                    // An unknown UUID gets no reply and no message.
                    if (entity != null) {
                        if (entity instanceof FTBQuestsConfigurable configurable) {
                            NpcQuestRules rules = configurable.easynpc_ftbq$getRules();
                            // Missing rules are created and stored on the entity, so later
                            // requests and saves work on the same object.
                            if (rules == null) { rules = new NpcQuestRules(); configurable.easynpc_ftbq$setRules(rules); }
                            ServerPlayNetworking.send(player, new SyncRulesS2CPacket(payload.npcUuid(), rules.toTag()));
                        } else {
                            // Entities that do not implement FTBQuestsConfigurable get this
                            // translation key instead of a reply.
                            player.method_43496(class_2561.method_43471("easynpc_ftbq_compat.error.mixin_failed"));
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SaveRulesC2SPacket.ID, (payload, context) -> {
            MinecraftServer server = context.server();
            net.minecraft.class_3222 player = context.player();
            server.execute(() -> {
                // If player.method_5687(2) is false, the save is dropped without any reply.
                if (player.method_5687(2)) {
                    class_1297 entity = player.method_51469().method_14190(payload.npcUuid());
                    if (entity instanceof FTBQuestsConfigurable configurable) {
                        // The decoded rules replace the old ones completely. An unknown or
                        // unconfigurable entity is skipped without feedback.
                        configurable.easynpc_ftbq$setRules(NpcQuestRules.fromTag(payload.rulesTag()));
                    }
                }
            });
        });
    }
}
