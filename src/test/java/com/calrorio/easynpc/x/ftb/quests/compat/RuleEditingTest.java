/*
 * Tests rule editing from the client. A quest button on each dialog row of Easy NPC's dialog
 * screen opens an editor, and the editor sends EditRuleC2SPacket. The server checks and applies
 * the edit and syncs the rules back, where ModClientPackets.getSyncedRules reads them. Helpers
 * drive the open screen like a user: drawn renders it and returns the drawn texts, click hits a
 * point or the spot where a label is drawn, and type and erase feed characters and key presses.
 * One quest, id 0x2A "Find the key", is added to both server and client quest files before the
 * tests.
 */
package com.calrorio.easynpc.x.ftb.quests.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.easynpc.x.ftb.quests.compat.client.gui.NpcQuestConfigScreen;
import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;
import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.data.RuleCondition;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.EditRuleC2SPacket;

import de.markusbordihn.easynpc.configui.client.screen.configuration.dialog.AdvancedDialogConfigurationScreen;
import de.markusbordihn.easynpc.entity.EasyNPCEntity;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RuleEditingTest extends ModTest {
  /**
   * Every helper acts on whichever screen the client singleton has open.
   */
  private static final Minecraft MC = Minecraft.getInstance();

  @BeforeAll
  static void quest() {
    // 0x2A is 42; the editor shows its code as "2A" when typed and as "000000000000002A", padded
    // to 16 digits, when picked.
    Quest quest = new Quest(0x2A, "Find the key");
    ServerQuestFile.INSTANCE.add(quest);
    ClientQuestFile.INSTANCE.add(quest);
  }

  /** Draws the open screen with the mouse at the given place and returns the texts drawn. */
  private static List<String> drawn(int mouseX, int mouseY) {
    GuiGraphics graphics = new GuiGraphics();
    MC.screen.render(graphics, mouseX, mouseY, 0);
    return graphics.texts.stream().map(GuiGraphics.Text::text).toList();
  }

  /** Clicks where the open screen draws the label. */
  private static void click(String label) {
    GuiGraphics graphics = new GuiGraphics();
    // Renders once with the mouse at 0,0 only to learn where the label is drawn.
    MC.screen.render(graphics, 0, 0, 0);
    GuiGraphics.Text text = graphics.texts.stream().filter(t -> t.text().equals(label)).findFirst().orElseThrow();
    // One pixel inside the text's origin, so the click lands on the label.
    click(text.x() + 1, text.y() + 1);
  }

  private static void click(int x, int y) {
    MC.screen.mouseClicked(x, y, 0);
  }

  private static void type(String text) {
    text.chars().forEach(c -> MC.screen.charTyped((char) c, 0));
  }

  private static void erase(int count) {
    for (int i = 0; i < count; i++) {
      // Each call deletes one character: erase(1) on a priority field holding "0" leaves it empty
      // before "-12" is typed.
      MC.screen.keyPressed(259, 0, 0);
    }
  }

  private static NpcQuestRules synced(EasyNPCEntity npc) {
    return ModClientPackets.getSyncedRules(npc.getUUID());
  }

  /** Opens the NPC's dialog screen and draws it once, which places each row's quest button. */
  private static Screen openDialogScreen(EasyNPCEntity npc) {
    MC.setScreen(new AdvancedDialogConfigurationScreen<>(npc.getUUID(), npc.getDialogDataSet()));
    drawn(0, 0);
    return MC.screen;
  }

  private static void edit(EasyNPCEntity npc, DialogRule oldRule, DialogRule newRule) {
    ModClientPackets.send(new EditRuleC2SPacket(npc.getUUID(), Optional.ofNullable(oldRule), Optional.ofNullable(newRule)));
  }

  @Test
  void aPlayerLinksAQuestToADialogFromTheDialogScreen() {
    EasyNPCEntity npc = npc("introduction", "reward");
    Screen parent = openDialogScreen(npc);
    // (222, 41) is the first row's quest button; hovering shows its tooltip, and the row's label
    // is cut to "introduction na".
    assertTrue(drawn(222, 41).containsAll(List.of("introduction na", "Q", "Link a quest to this dialog")));
    click(222, 41);
    // (101, 121) is the quest id field; typing "2 A" gives "2A", so the space is dropped.
    click(101, 121);
    type("2 A");
    assertTrue(drawn(0, 0).containsAll(List.of("2A", "Find the key")));
    // (101, 169) is the priority field; its "0" is erased and -12 typed.
    click(101, 169);
    erase(1);
    type("-12");
    // The condition starts at Completed and one click moves it to Started, which is what the saved
    // rule holds.
    click("Completed");
    click("Save");
    DialogRule rule = new DialogRule("2A", npc.getDialogId("introduction").toString(), -12, RuleCondition.STARTED);
    assertEquals(List.of(rule), rules(npc).getRules());
    assertEquals(List.of(rule), synced(npc).getRules());
    assertSame(parent, MC.screen);
  }

  @Test
  void theEditorStartsFromTheDialogsRuleSendsOnlyChangesAndRemovesAClearedRule() {
    EasyNPCEntity npc = npc("introduction", "reward");
    rules(npc).replaceRule(null, new DialogRule("2A", "reward", 7, RuleCondition.STARTABLE));
    openDialogScreen(npc);
    // (222, 61) is the second row, "reward", whose existing rule pre-fills the editor.
    click(222, 61);
    assertTrue(drawn(0, 0).containsAll(List.of("Dialog: reward name", "2A", "7", "Startable")));
    // A change the client has not seen: it would be synced back if the unchanged rule were sent.
    rules(npc).addRule("2A", "introduction");
    click("Save");
    assertEquals(1, synced(npc).getRules().size());
    drawn(0, 0);
    // Reopens the same row; erasing both characters of "2A" empties the quest id, so saving
    // removes the reward rule and leaves the server-side rule for introduction, which addRule
    // created with priority 0 and COMPLETED.
    click(222, 61);
    click(101, 121);
    erase(2);
    click("Save");
    assertEquals(List.of(new DialogRule("2A", "introduction", 0, RuleCondition.COMPLETED)), rules(npc).getRules());
  }

  @Test
  void theQuestButtonWaitsForTheRulesWhichAreRequestedOncePerScreen() {
    EasyNPCEntity foreign = npc("introduction");
    // Without an owner the player may not edit, so no rules arrive, the button only reports
    // waiting, and clicking it leaves the dialog screen open.
    foreign.owner = null;
    openDialogScreen(foreign);
    assertTrue(drawn(222, 41).contains("Rules not available yet"));
    click(222, 41);
    assertInstanceOf(AdvancedDialogConfigurationScreen.class, MC.screen);
    EasyNPCEntity own = npc("introduction");
    Screen screen = openDialogScreen(own);
    // The rules change after the first request; showing the same screen again must not request
    // them again, so the synced copy stays empty.
    rules(own).addRule("2A", "introduction");
    MC.setScreen(screen);
    assertEquals(List.of(), synced(own).getRules());
  }

  @Test
  void theEditorCopiesIdsPicksQuestsAndRefusesUnknownOnes() {
    EasyNPCEntity npc = npc("introduction");
    Screen parent = openDialogScreen(npc);
    click(222, 41);
    Screen editor = MC.screen;
    click("Copy dialog ID");
    assertEquals(npc.getDialogId("introduction").toString(), MC.keyboardHandler.getClipboard());
    click("Copy NPC UUID");
    assertEquals(npc.getUUID().toString(), MC.keyboardHandler.getClipboard());
    // Both copy buttons show "Copied!" at the same time.
    assertEquals(2, Collections.frequency(drawn(0, 0), "Copied!"));
    click(101, 169);
    // The field still holds "0", so typing 5 shows "05".
    type("5");
    click(101, 121);
    // "FF" names no quest, so Save keeps the editor open and shows an error.
    type("FF");
    click("Save");
    assertSame(editor, MC.screen);
    assertTrue(drawn(0, 0).contains("Unknown quest: FF"));
    // Search opens a quest picker; choosing "Find the key" returns to the editor with the padded
    // id and clears the error.
    click("Search");
    click("Find the key");
    assertSame(editor, MC.screen);
    List<String> texts = drawn(0, 0);
    assertTrue(texts.containsAll(List.of("000000000000002A", "05")) && !texts.contains("Unknown quest: FF"));
    // Closing the picker without a choice keeps the id already picked.
    click("Search");
    MC.screen.onClose();
    assertTrue(drawn(0, 0).contains("000000000000002A"));
    click("Cancel");
    assertSame(parent, MC.screen);
    // Cancel discards everything, so no rule was saved.
    assertEquals(List.of(), rules(npc).getRules());
  }

  @Test
  void theServerChecksEveryEditAndSyncsTheRulesBack() {
    EasyNPCEntity npc = npc("introduction");
    DialogRule first = new DialogRule("2A", "introduction", 1, RuleCondition.COMPLETED);
    DialogRule second = new DialogRule("2B", "introduction", 2, RuleCondition.STARTED);
    // A null old rule adds, old plus new replaces, and a blank quest id " " is refused, so only
    // second remains.
    edit(npc, null, first);
    edit(npc, first, second);
    edit(npc, null, new DialogRule(" ", "introduction", 0, RuleCondition.COMPLETED));
    assertEquals(List.of(second), rules(npc).getRules());
    messages(player);
    // first no longer exists, so the server refuses the edit and warns in red.
    edit(npc, first, first);
    assertEquals(ChatFormatting.RED, player.messages.get(0).getStyle());
    assertEquals(List.of("The rules changed in the meantime; your edit was not applied"), messages(player));
    edit(npc, second, null);
    // After second is removed, 64 rules added directly reach the limit the next edit runs into.
    for (int i = 0; i < 64; i++) {
      rules(npc).addRule("2A", "dialog " + i);
    }
    edit(npc, null, first);
    assertEquals(List.of("This NPC already has 64 rules"), messages(player));
    // Even a refused edit syncs the current rules back.
    assertEquals(64, synced(npc).getRules().size());
    var visitor = newPlayer("Visitor");
    // A packet from a player who does not own the NPC is refused and leaves the rules unchanged.
    new ClientPacketListener(visitor).send(new ServerboundCustomPayloadPacket(
        new EditRuleC2SPacket(npc.getUUID(), Optional.of(first), Optional.empty())));
    assertEquals(List.of("You are not allowed to edit this NPC"), messages(visitor));
    assertEquals(64, rules(npc).getRules().size());
  }

  @Test
  void theAllRulesScreenIsSavedForAdminsOnly() {
    EasyNPCEntity npc = npc("introduction", "reward");
    rules(npc).setFallbackDialogId("introduction");
    rules(npc).addRule("2A", "reward");
    // The same edit is made at level 0 and then level 2; each pass opens a new screen from the
    // current rules.
    for (int permission : new int[] {0, 2}) {
      player.permissionLevel = permission;
      MC.setScreen(new NpcQuestConfigScreen(npc.getUUID(), rules(npc)));
      assertTrue(drawn(0, 0).containsAll(List.of("NPC quest rules", "introduction", "2A", "reward")));
      // Fixing the size at 400x300 sets the layout the coordinates rely on: (46, 106) is the new
      // row's quest field, (206, 106) its dialog field.
      MC.screen.init(MC, 400, 300);
      click(46, 106);
      type("2B");
      click(206, 106);
      type("introduction");
      click("Save");
      // Save closes the screen whether or not the rules were stored.
      assertNull(MC.screen);
      assertEquals(permission == 2 ? 2 : 1, rules(npc).getRules().size());
    }
    player.permissionLevel = 0;
    // The level-0 save kept one rule; the level-2 save added 2B at index 1 with priority 0 and
    // COMPLETED.
    assertEquals(new DialogRule("2B", "introduction", 0, RuleCondition.COMPLETED), rules(npc).getRules().get(1));
  }

  @Test
  void theClientSendsOnlyDeclaredPayloadsAndOnlyOverAConnection() {
    // A payload that is not declared must be dropped without an exception.
    ModClientPackets.send(() -> new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("test", "undeclared")));
    EasyNPCEntity npc = npc("introduction");
    openDialogScreen(npc);
    ClientPacketListener connection = MC.getConnection();
    // With the connection removed, the request sends nothing, and no synced rules exist for the
    // NPC afterwards.
    MC.setConnection(null);
    ModClientPackets.requestRules(npc.getUUID());
    MC.setConnection(connection);
    assertNull(synced(npc));
  }
}
