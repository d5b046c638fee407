// Stand-in for Easy NPC's ActorSecurityContext: whether an actor is an admin.
package de.markusbordihn.easynpc.security;

public record ActorSecurityContext(boolean admin) {}
