/*
 * Tests two features: copying an NPC's skin onto a player head by sneaking and right-clicking the
 * NPC, and the conditioninventory command, which runs a quoted command as a player when their
 * count of an item passes a comparison. npcWithSkin puts a chosen skin entry on a fresh NPC.
 * shiftClick and copiedProfile drive the click through the NPC's interact and collect what
 * resulted, and run sends a command line through the server's dispatcher as the server. The server
 * and the player "Dev" are static fields of ModTest, so sneaking, held items and permission level
 * set on that player are not reset between tests here.
 */
package com.calrorio.easynpc.x.ftb.quests.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.authlib.properties.PropertyMap;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.markusbordihn.easynpc.data.skin.SkinDataEntry;
import de.markusbordihn.easynpc.data.skin.SkinType;
import de.markusbordihn.easynpc.entity.EasyNPCEntity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

import org.junit.jupiter.api.Test;

class HeadCopyAndCommandTest extends ModTest {
  private static final String URL = "https://textures.minecraft.net/texture/1a2b";
  private static final UUID SKIN_UUID = UUID.randomUUID();

  /**
   * Builds the usual one-dialog NPC and then overwrites its skin field directly, so each case
   * controls exactly the name, URL, UUID and type under test.
   */
  private static EasyNPCEntity npcWithSkin(String name, String url, UUID uuid, SkinType type) {
    EasyNPCEntity npc = npc("greeting");
    npc.skin = new SkinDataEntry(name, url, uuid, type);
    return npc;
  }

  /** The player sneaks and right-clicks the NPC with the stack in the hand; returns what the player was told. */
  private static List<String> shiftClick(ServerPlayer who, EasyNPCEntity npc, InteractionHand hand, ItemStack held) {
    who.setShiftKeyDown(true);
    who.setItemInHand(hand, held);
    // Drains older messages first, so the returned list holds only what this one interaction
    // produced.
    messages(who);
    npc.interact(who, hand);
    return messages(who);
  }

  /**
   * Always clicks as the shared player with the main hand; the result is the PROFILE component
   * written onto the fresh head, or null when nothing was copied.
   */
  private static ResolvableProfile copiedProfile(EasyNPCEntity npc) {
    ItemStack head = new ItemStack(Items.PLAYER_HEAD);
    shiftClick(player, npc, InteractionHand.MAIN_HAND, head);
    return head.get(DataComponents.PROFILE);
  }

  /**
   * The command's int result is what the conditioninventory checks read: 1 when the condition
   * holds, 0 when it does not, while a parse failure surfaces as CommandSyntaxException.
   */
  private static int run(String command) throws CommandSyntaxException {
    return server.getCommands().getDispatcher().execute(command, server.createCommandSourceStack());
  }

  @Test
  void shiftClickingAnNpcWithAHeadCopiesItsSkin() {
    EasyNPCEntity npc = npcWithSkin("Steve", URL, null, SkinType.SECURE_REMOTE_URL);
    ItemStack head = new ItemStack(Items.PLAYER_HEAD);
    player.setShiftKeyDown(true);
    player.setItemInHand(InteractionHand.MAIN_HAND, head);
    // Sneak and held item are set by hand instead of through shiftClick, so the InteractionResult
    // of interact itself can be checked.
    assertEquals(InteractionResult.SUCCESS, npc.interact(player, InteractionHand.MAIN_HAND));
    // The style is read before messages() clears the list.
    assertEquals(ChatFormatting.GREEN, player.messages.get(0).getStyle());
    assertEquals(List.of("The NPC's skin was copied onto the head"), messages(player));
    ResolvableProfile profile = head.get(DataComponents.PROFILE);
    assertEquals(Optional.of("Steve"), profile.name());
    // With no UUID in the skin entry, the expected id is the name-based UUID of the URL's UTF-8
    // bytes, so one URL always gives the same profile id.
    assertEquals(Optional.of(UUID.nameUUIDFromBytes(URL.getBytes(StandardCharsets.UTF_8))), profile.id());
    // The textures property must be Base64 of a JSON object naming the URL as the SKIN texture.
    assertEquals("{\"textures\":{\"SKIN\":{\"url\":\"" + URL + "\"}}}", new String(
        Base64.getDecoder().decode(profile.properties().get("textures").value()), StandardCharsets.UTF_8));
  }

  @Test
  void theProfileComesFromATextureUrlElseAPlayerNameElseAPlayerUuid() {
    // An upper-case host over plain http still counts as a texture URL, so the id comes from the
    // URL even with type PLAYER_SKIN and a name that is not a valid player name.
    String http = "http://TEXTURES.minecraft.net/texture/1a2b";
    assertEquals(Optional.of(UUID.nameUUIDFromBytes(http.getBytes(StandardCharsets.UTF_8))),
        copiedProfile(npcWithSkin("not a name!", http, null, SkinType.PLAYER_SKIN)).id());
    // A URL on another host is ignored and a valid name wins over the UUID, giving a name-only
    // profile with no properties.
    assertEquals(new ResolvableProfile(Optional.of("Alex"), Optional.empty(), new PropertyMap()),
        copiedProfile(npcWithSkin("Alex", "https://example.com/skin.png", SKIN_UUID, SkinType.PLAYER_SKIN)));
    // With an invalid name and a non-http URL, only the UUID is left to use.
    assertEquals(new ResolvableProfile(Optional.empty(), Optional.of(SKIN_UUID), new PropertyMap()),
        copiedProfile(npcWithSkin("not a name!", "ftp://textures.minecraft.net/x", SKIN_UUID, SkinType.PLAYER_SKIN)));
    // Three refusals: type DEFAULT despite a usable name and UUID, an empty name with no URL or
    // UUID, and an NPC whose skin was never set.
    for (EasyNPCEntity npc : List.of(npcWithSkin("Alex", "https://example.com/skin.png", SKIN_UUID, SkinType.DEFAULT),
        npcWithSkin("", null, null, SkinType.PLAYER_SKIN), npc("greeting"))) {
      ItemStack head = new ItemStack(Items.PLAYER_HEAD);
      assertEquals(List.of("This NPC's skin cannot be copied onto a head"),
          shiftClick(player, npc, InteractionHand.MAIN_HAND, head));
      assertNull(head.get(DataComponents.PROFILE));
    }
  }

  @Test
  void oneHeadIsSplitFromAStackAndDroppedWhenTheInventoryIsFull() {
    EasyNPCEntity npc = npcWithSkin("Alex", null, null, SkinType.PLAYER_SKIN);
    ServerPlayer collector = newPlayer("Collector");
    collector.creative = true;
    ItemStack stack = new ItemStack(Items.PLAYER_HEAD, 3);
    shiftClick(collector, npc, InteractionHand.MAIN_HAND, stack);
    // The stack of 3 sits in the selected slot 0, so the copied head is expected in the next free
    // slot, 1.
    ItemStack split = collector.getInventory().getItem(1);
    // Three heads become 2 untouched ones plus 1 carrying the profile; the original stack gets no
    // profile.
    assertEquals(List.of(2, 1), List.of(stack.getCount(), split.getCount()));
    assertNull(stack.get(DataComponents.PROFILE));
    assertEquals(Optional.of("Alex"), split.get(DataComponents.PROFILE).name());
    // Fills slots 2 to 35, the rest of the 36 main slots, with slots 0 and 1 already taken, so the
    // next copy has nowhere to go.
    for (int slot = 2; slot < 36; slot++) {
      collector.getInventory().setItem(slot, new ItemStack(Items.STONE));
    }
    shiftClick(collector, npc, InteractionHand.MAIN_HAND, stack);
    // The second copy again takes one head, 2 down to 1, and the copy is dropped instead of
    // stored.
    assertEquals(1, stack.getCount());
    assertEquals(Optional.of("Alex"), collector.dropped.get(0).get(DataComponents.PROFILE).name());
  }

  @Test
  void onlyEditorsCopyAndOnlyWithAHeadInTheMainHandWhileSneaking() {
    EasyNPCEntity npc = npcWithSkin("Alex", null, null, SkinType.PLAYER_SKIN);
    ServerPlayer visitor = newPlayer("Visitor");
    // A player who does not own the NPC gets the normal dialog; after the permission level is
    // raised to 2, the same click copies the skin.
    assertEquals(List.of("greeting text"), shiftClick(visitor, npc, InteractionHand.MAIN_HAND, new ItemStack(Items.PLAYER_HEAD)));
    visitor.permissionLevel = 2;
    assertEquals(List.of("The NPC's skin was copied onto the head"),
        shiftClick(visitor, npc, InteractionHand.MAIN_HAND, new ItemStack(Items.PLAYER_HEAD)));
    // Off hand, a non-head item, and not sneaking each fall through to the greeting dialog.
    assertEquals(List.of("greeting text"), shiftClick(player, npc, InteractionHand.OFF_HAND, new ItemStack(Items.PLAYER_HEAD)));
    assertEquals(List.of("greeting text"), shiftClick(player, npc, InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND)));
    // Sneaking is turned off by hand, because shiftClick always turns it on.
    player.setShiftKeyDown(false);
    ItemStack head = new ItemStack(Items.PLAYER_HEAD);
    player.setItemInHand(InteractionHand.MAIN_HAND, head);
    npc.interact(player, InteractionHand.MAIN_HAND);
    assertEquals(List.of("greeting text"), messages(player));
    assertNull(head.get(DataComponents.PROFILE));
  }

  @Test
  void conditionInventoryRunsTheCommandAsThePlayerWhenTheCountHolds() {
    // A one-element array lets the lambda hand back the source the probe command ran with.
    CommandSourceStack[] ran = new CommandSourceStack[1];
    server.getCommands().getDispatcher().register(Commands.literal("probe").executes(context -> {
      ran[0] = context.getSource();
      return 1;
    }));
    // Distinct position and rotation values, so the check below proves the source took them from
    // the player.
    player.moveTo(1, 64, -3, 90, 10);
    player.getInventory().setItem(4, new ItemStack(Items.DIAMOND, 64));
    // 64 + 10 = 74 diamonds in two slots, so "minimum 70" holds only if every slot is counted.
    player.getInventory().setItem(20, new ItemStack(Items.DIAMOND, 10));
    // Issued as the server, while the quoted "probe" must run with the player Dev as its entity,
    // position, rotation and level.
    server.getCommands().performPrefixedCommand(server.createCommandSourceStack(),
        "/conditioninventory Dev minecraft:diamond minimum 70 \"probe\"");
    assertSame(player, ran[0].getEntity());
    assertEquals(List.of(player.position(), player.getRotationVector(), player.serverLevel()),
        List.of(ran[0].position(), ran[0].rotation(), ran[0].level()));
  }

  @Test
  void conditionInventoryComparesAtItsEdgesAndRefusesBadArguments() throws CommandSyntaxException {
    player.getInventory().setItem(7, new ItemStack(Items.STONE, 5));
    // With 5 stone, each comparison is tried at its edge: true at 5, false one step past it (6 for
    // minimum, 4 for equal and maximum). The item is given without a namespace.
    Map<String, Integer> expected = Map.of("minimum 5", 1, "minimum 6", 0, "equal 5", 1, "equal 4", 0,
        "maximum 5", 1, "maximum 4", 0);
    for (Map.Entry<String, Integer> entry : expected.entrySet()) {
      assertEquals(entry.getValue(), run("conditioninventory Dev stone " + entry.getKey() + " \"say hi\""), entry.getKey());
    }
    // A negative count, an unknown comparison word and an unknown player must each fail to parse.
    for (String bad : List.of("Dev stone minimum -1 x", "Dev stone most 1 x", "Nobody stone minimum 1 x")) {
      assertThrows(CommandSyntaxException.class, () -> run("conditioninventory " + bad), bad);
    }
    // The same valid line from a source with level argument 0 must fail too; in the dispatcher
    // stub a child whose requirement fails is skipped, leaving the "Unknown or incomplete command"
    // error.
    assertThrows(CommandSyntaxException.class, () -> server.getCommands().getDispatcher().execute(
        "conditioninventory Dev stone minimum 1 x", new CommandSourceStack(server, player, null, null, null, 0)));
  }
}
