// Stand-in for Easy NPC's SkinDataEntry: an NPC's skin by player name, texture URL or player UUID.
package de.markusbordihn.easynpc.data.skin;

import java.util.UUID;

public record SkinDataEntry(String name, String url, UUID uuid, SkinType type) {}
