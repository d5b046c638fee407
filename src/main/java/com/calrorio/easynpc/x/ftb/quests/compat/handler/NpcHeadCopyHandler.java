/*
 * Writes a player profile derived from an NPC's skin onto a player head the player is holding. The
 * access check comes first, then a profile is built from the skin data. On success the profile is
 * set on one head, either the held one or a head split from a larger stack. A chat message reports
 * success or failure.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.handler;

import com.google.gson.JsonObject;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import de.markusbordihn.easynpc.data.skin.SkinDataEntry;
import de.markusbordihn.easynpc.data.skin.SkinType;
import de.markusbordihn.easynpc.entity.easynpc.EasyNPC;
import de.markusbordihn.easynpc.entity.easynpc.data.SkinDataCapable;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Copying of the skin of an NPC onto a held player head: a {@link ResolvableProfile}
 * built from the skin is stored in the {@code profile} component of the item.
 */
public final class NpcHeadCopyHandler {

  private NpcHeadCopyHandler() {}

  /**
   * Copies the skin of the NPC onto a player head.
   *
   * @return false if the player cannot edit the NPC, true otherwise (the interaction
   *         is handled, even when the skin cannot be copied)
   */
  public static boolean tryCopyHead(EasyNPC<?> npc, ServerPlayer player, ItemStack heldHead) {
    // Returning false lets the caller treat the interaction as unhandled.
    if (!NpcAccess.canEdit(player, npc)) {
      return false;
    }
    SkinDataCapable<?> skinData = npc.getEasyNPCSkinData();
    ResolvableProfile profile =
        skinData != null ? createProfile(skinData.getSkinDataEntry()) : null;
    // A missing or unusable skin still consumes the interaction but changes no item.
    if (profile == null) {
      player.sendSystemMessage(Component.translatable("easynpc_ftbq_compat.message.head_not_copyable")
          .withStyle(ChatFormatting.RED));
      return true;
    }
    // Splits off a single head from a stack if necessary
    ItemStack headStack = heldHead;
    // With a stack of 3, the held stack becomes 2 and a new single head receives the profile; a
    // single held head is edited in place.
    if (heldHead.getCount() > 1) {
      heldHead.shrink(1);
      headStack = new ItemStack(Items.PLAYER_HEAD);
    }
    // The component replaces the previous profile, we do not append anything
    headStack.set(DataComponents.PROFILE, profile);
    headStack.getItem().verifyComponentsAfterLoad(headStack);
    // Only a split-off head needs placing; if the inventory is full it is dropped at the player.
    if (headStack != heldHead && !player.getInventory().add(headStack)) {
      player.drop(headStack, false);
    }
    player.sendSystemMessage(Component.translatable("easynpc_ftbq_compat.message.head_copied")
        .withStyle(ChatFormatting.GREEN));
    return true;
  }

  /**
   * Creates the profile of the head from the skin data of the NPC.
   *
   * @return null if the skin is missing or cannot be turned into a profile
   */
  private static ResolvableProfile createProfile(SkinDataEntry skin) {
    // No skin entry means there is nothing to copy.
    if (skin == null) {
      return null;
    }
    // The name is kept only when it is a valid player name; otherwise it is treated as absent.
    Optional<String> name =
        Optional.ofNullable(skin.name()).filter(StringUtil::isValidPlayerName);

    // Custom skin: textures encoded into the "textures" property of the profile
    String url = skin.url();
    // A texture URL takes precedence over the skin type, so a URL-based skin is used even when a
    // player name is also present.
    if (isMojangTextureUrl(url)) {
      PropertyMap properties = new PropertyMap();
      properties.put("textures", new Property("textures", encodeTextures(url)));
      // Derives a name-based UUID from the URL bytes, so the same URL always yields the same
      // profile id.
      UUID id = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8));
      return new ResolvableProfile(name, Optional.of(id), properties);
    }

    // Existing Minecraft skin: by name if possible, otherwise by UUID
    if (skin.type() == SkinType.PLAYER_SKIN) {
      // A name is preferred over a UUID; with neither, or for other skin types, no profile is
      // made.
      if (name.isPresent()) {
        return new ResolvableProfile(name, Optional.empty(), new PropertyMap());
      }
      if (skin.uuid() != null) {
        return new ResolvableProfile(Optional.empty(), Optional.of(skin.uuid()), new PropertyMap());
      }
    }
    return null;
  }

  /**
   * Strict check that the URL is an http(s) URL on the Mojang texture host.
   */
  private static boolean isMojangTextureUrl(String url) {
    // Null or empty URLs are rejected before parsing.
    if (url == null || url.isEmpty()) {
      return false;
    }
    try {
      URI uri = URI.create(url);
      return "textures.minecraft.net".equalsIgnoreCase(uri.getHost())
          && ("http".equalsIgnoreCase(uri.getScheme())
              || "https".equalsIgnoreCase(uri.getScheme()));
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  private static String encodeTextures(String url) {
    JsonObject skin = new JsonObject();
    skin.addProperty("url", url);
    JsonObject textures = new JsonObject();
    textures.add("SKIN", skin);
    JsonObject root = new JsonObject();
    root.add("textures", textures);
    // Produces Base64 of `{"textures":{"SKIN":{"url":...}}}`, the value stored under the
    // `textures` property.
    return Base64.getEncoder().encodeToString(root.toString().getBytes(StandardCharsets.UTF_8));
  }
}
