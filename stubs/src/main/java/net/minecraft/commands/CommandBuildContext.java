// Stand-in for Minecraft's CommandBuildContext: the registry access handed to argument types.
package net.minecraft.commands;

public interface CommandBuildContext {}
