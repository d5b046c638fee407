/*
 * Asks the server for an EasyNPC's quest rules whenever a matching configuration screen is set up
 * on the client. After the injected method_25426 of class_437 completes, it checks the screen's
 * runtime class name and the player's open menu, then sends a RequestRulesC2SPacket carrying the
 * NPC's UUID.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.mixin.client;

import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.RequestRulesC2SPacket;

import de.markusbordihn.easynpc.configui.menu.ConfigUIMenu;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenMixin {

    @Shadow protected abstract <T extends class_364 & class_4068> T method_37063(T widget);

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // The double cast compiles because the mixin does not extend class_437, and at runtime
        // `this` is the target screen instance.
        class_437 screen = (class_437) (Object) this;
        String screenName = screen.getClass().getName();

        // Only trigger for EasyNPC configuration screens
        if (screenName.contains("de.markusbordihn.easynpc.configui.client.screen") || screenName.endsWith("ConfigurationScreen")) {
            class_310 client = class_310.method_1551();
            // No request is sent if there is no client player or if field_7512 is not a
            // ConfigUIMenu.
            if (client.field_1724 != null && client.field_1724.field_7512 instanceof ConfigUIMenu configMenu) {
                UUID npcUuid = configMenu.getNpcUUID();
                // The flag is cleared before the request goes out.
                ModClientPackets.shouldOpenFullConfig = false;
                ClientPlayNetworking.send(new RequestRulesC2SPacket(npcUuid));
            }
        }
    }
}
