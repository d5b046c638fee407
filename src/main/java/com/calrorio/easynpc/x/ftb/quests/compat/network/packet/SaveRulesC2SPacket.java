/*
 * Client-to-server payload carrying an NPC's UUID and its rules as an NBT compound tag, for the
 * server to store on that NPC.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.network.packet;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveRulesC2SPacket(UUID npcUuid, CompoundTag rulesTag) implements CustomPacketPayload {
    /**
     * The namespace and path must match on both sides for the payload to be recognised.
     */
    public static final CustomPacketPayload.Type<SaveRulesC2SPacket> ID = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("easynpc_ftbq_compat", "save_rules"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveRulesC2SPacket> CODEC = 
        StreamCodec.of(
            (buf, packet) -> {
                // The UUID is written before the tag, and the decoder reads them in that same
                // order.
                buf.writeUUID(packet.npcUuid);
                buf.writeNbt(packet.rulesTag);
            }, 
            buf -> new SaveRulesC2SPacket(buf.readUUID(), buf.readNbt())
        );
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return ID; }
}
