// Stand-in for Easy NPC's SkinType.
package de.markusbordihn.easynpc.data.skin;

public enum SkinType {
  DEFAULT, PLAYER_SKIN, SECURE_REMOTE_URL
}
