// Stand-in for Minecraft's ResolvableProfile: the profile a player head shows.
package net.minecraft.world.item.component;

import com.mojang.authlib.properties.PropertyMap;

import java.util.Optional;
import java.util.UUID;

public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {}
