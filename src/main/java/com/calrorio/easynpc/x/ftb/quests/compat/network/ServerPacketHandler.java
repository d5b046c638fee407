/*
 * Handles the client requests for an NPC's quest dialog rules on the server. A request and an edit
 * first resolve the UUID through the access-security lookup and keep the entity only if it
 * implements FTBQuestsConfigurable. A request only reads and returns the rule set, while an edit
 * validates the new rule, applies it and then always sends the resulting rules back. Replies are
 * SyncRulesS2CPacket messages built from the rules' tag form. A save replaces the whole rule set
 * for players with permission level 2.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.network;

import com.calrorio.easynpc.x.ftb.quests.compat.api.FTBQuestsConfigurable;
import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.EditRuleC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.RequestRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SaveRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SyncRulesS2CPacket;

import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;
import de.markusbordihn.easynpc.security.AccessSecurity;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPacketHandler {
  private ServerPacketHandler() {}

  /**
   * An unknown, inaccessible or unsuitable NPC is ignored without any reply.
   */
  public static void handleRequestRules(RequestRulesC2SPacket packet, ServerPlayer player) {
    FTBQuestsConfigurable configurable = getEditableNpc(player, packet.npcUuid());
    if (configurable != null) {
      sendRules(player, packet.npcUuid(), configurable.easynpc_ftbq$getRules());
    }
  }

  public static void handleEditRule(EditRuleC2SPacket packet, ServerPlayer player) {
    FTBQuestsConfigurable configurable = getEditableNpc(player, packet.npcUuid());
    if (configurable == null) {
      player.sendSystemMessage(Component.translatable("easynpc_ftbq_compat.error.no_permission").withStyle(ChatFormatting.RED));
      return;
    }

    // An absent new rule reaches replaceRule as null.
    DialogRule newRule = packet.newRule().orElse(null);
    // A rule with a blank quest or dialog id is dropped without a message or resync, so the client
    // keeps its current view.
    if (newRule != null && (newRule.questId().isBlank() || newRule.dialogId().isBlank())) {
      return;
    }

    NpcQuestRules rules = configurable.easynpc_ftbq$getRules();
    // The 64-rule cap applies only to additions, meaning no old rule with a new one. With 64 rules
    // stored, an addition is refused, but replacing or removing one still goes through.
    if (packet.oldRule().isEmpty() && newRule != null && rules.getRules().size() >= NpcQuestRules.MAX_RULES) {
      player.sendSystemMessage(Component.translatable("easynpc_ftbq_compat.error.too_many_rules", NpcQuestRules.MAX_RULES).withStyle(ChatFormatting.RED));
    } else if (!rules.replaceRule(packet.oldRule().orElse(null), newRule)) {
      player.sendSystemMessage(Component.translatable("easynpc_ftbq_compat.error.rules_outdated").withStyle(ChatFormatting.RED));
    }

    // The resync runs even after a refused or failed edit, so the client's list is corrected to
    // the server's state.
    sendRules(player, packet.npcUuid(), rules);
  }

  public static void handleSaveRules(SaveRulesC2SPacket packet, ServerPlayer player) {
    if (player.hasPermissions(2)
        && player.serverLevel().getEntity(packet.npcUuid()) instanceof FTBQuestsConfigurable configurable) {
      configurable.easynpc_ftbq$setRules(NpcQuestRules.fromTag(packet.rulesTag()));
    }
  }

  private static FTBQuestsConfigurable getEditableNpc(ServerPlayer player, UUID npcUuid) {
    EasyNPC<?> easyNPC = AccessSecurity.getEasyNPCEntityByUUID(npcUuid, player);
    // Yields null when the lookup returns nothing or when the entity does not implement the
    // configurable interface.
    return easyNPC != null && easyNPC.getEntity() instanceof FTBQuestsConfigurable configurable ? configurable : null;
  }

  private static void sendRules(ServerPlayer player, UUID npcUuid, NpcQuestRules rules) {
    player.connection.send(new ClientboundCustomPayloadPacket(new SyncRulesS2CPacket(npcUuid, rules.toTag())));
  }
}
