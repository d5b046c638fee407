package com.calrorio.easynpc.x.ftb.quests.compat.network.packet;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SaveRulesC2SPacket(UUID npcUuid, class_2487 rulesTag) implements class_8710 {
    public static final class_8710.class_9154<SaveRulesC2SPacket> ID = new class_8710.class_9154(class_2960.method_60655("easynpc_ftbq_compat", "save_rules"));
    public static final class_9139<class_9129, SaveRulesC2SPacket> CODEC = 
        class_9139.method_56437(
            (buf, packet) -> {
                buf.method_10797(packet.npcUuid);
                buf.method_10794(packet.rulesTag);
            }, 
            buf -> new SaveRulesC2SPacket(buf.method_10790(), buf.method_10798())
        );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
