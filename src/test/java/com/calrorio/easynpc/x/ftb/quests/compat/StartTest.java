/*
 * Checks that starting the mod registers the easynpc_ftbq_compat:easy_npc_task type, the four rule
 * packet channels on the client connection and the conditioninventory command, that an Easy NPC
 * implements FTBQuestsConfigurable, and that every mixin applied.
 */
package com.calrorio.easynpc.x.ftb.quests.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.easynpc.x.ftb.quests.compat.api.FTBQuestsConfigurable;
import com.calrorio.easynpc.x.ftb.quests.compat.integration.EasyNPCTask;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.EditRuleC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.RequestRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SaveRulesC2SPacket;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SyncRulesS2CPacket;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.MixinAgent;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class StartTest extends ModTest {
  @Test
  void loadingTheModDeclaresItsPartsAndAppliesItsMixins() throws CommandSyntaxException {
    var type = TaskTypes.TYPES.get(ResourceLocation.fromNamespaceAndPath("easynpc_ftbq_compat", "easy_npc_task"));
    assertInstanceOf(EasyNPCTask.class, type.createTask(1L, new Quest(2L, "Quest")));
    assertTrue(Stream.of(RequestRulesC2SPacket.ID, EditRuleC2SPacket.ID, SaveRulesC2SPacket.ID, SyncRulesS2CPacket.ID)
        .allMatch(Minecraft.getInstance().getConnection()::hasChannel));
    // The player has no stone, so "equal 0" holds and the command returns 1.
    assertEquals(1, server.getCommands().getDispatcher().execute(
        "conditioninventory Dev stone equal 0 \"say done\"", server.createCommandSourceStack()));
    assertInstanceOf(FTBQuestsConfigurable.class, npc("greeting"));
    // Loads every mixin target, so that a mixin that cannot apply shows here.
    MixinEnvironment.getCurrentEnvironment().audit();
    // Any mixin that failed during the audit above would be listed here.
    assertEquals(List.of(), MixinAgent.FAILURES);
  }
}
