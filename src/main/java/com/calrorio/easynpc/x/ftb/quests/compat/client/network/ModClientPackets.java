/*
 * Holds the client's view of the NPC quest-rule traffic. The client caches the rules the server
 * syncs for each NPC and sends rule requests and edits. Outgoing payloads go out only while a
 * connection exists and the stored predicate says the server accepts that payload type.
 * requestRules removes the cached entry before asking, so a null from getSyncedRules means no
 * answer has arrived yet.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.client.network;

import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.RequestRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SyncRulesS2CPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-side mailbox for the NPC quest-rule packets. */
public class ModClientPackets {

    /**
     * Keyed by NPC UUID; each sync replaces the whole entry for that NPC. Entries leave the map
     * only through requestRules, and the map is plain static state with no locking.
     */
    private static final Map<UUID, NpcQuestRules> SYNCED_RULES = new HashMap<>();

    /** What the server advertised it can receive; nothing is sent until told otherwise. */
    private static Predicate<CustomPacketPayload.Type<?>> serverAccepts = type -> false;

    public static void setServerAccepts(Predicate<CustomPacketPayload.Type<?>> predicate) {
        serverAccepts = predicate;
    }

    public static void handleSyncRules(SyncRulesS2CPacket payload) {
        // The rules tag is decoded once on arrival, so later reads return the decoded
        // NpcQuestRules without parsing again.
        SYNCED_RULES.put(payload.npcUuid(), NpcQuestRules.fromTag(payload.rulesTag()));
    }

    public static NpcQuestRules getSyncedRules(UUID npcUuid) {
        return SYNCED_RULES.get(npcUuid);
    }

    /** Drops the cached rules for the NPC and asks the server for fresh ones. */
    public static void requestRules(UUID npcUuid) {
        SYNCED_RULES.remove(npcUuid);
        send(new RequestRulesC2SPacket(npcUuid));
    }

    public static void send(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // Payloads are dropped without an error when there is no connection or the server has not
        // advertised the type; callers get no signal that nothing was sent.
        if (connection != null && serverAccepts.test(payload.type())) {
            connection.send(new ServerboundCustomPayloadPacket(payload));
        }
    }
}
