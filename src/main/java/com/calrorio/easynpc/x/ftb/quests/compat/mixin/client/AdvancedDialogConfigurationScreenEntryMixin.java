/*
 * Adds a small quest button to each row of EasyNPC's advanced dialog list. The button is built
 * with the row, placed and enabled on every render, and gets the first chance at mouse clicks.
 * Clicking it reads the NPC UUID from the currently shown screen and looks up the rules cached by
 * ModClientPackets. It then opens NpcSingleQuestConfigScreen for this row's dialog, together with
 * any rule already tied to it. The button stays disabled until those rules have been synced, and a
 * render constant is shortened to leave it room.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.mixin.client;

import com.calrorio.easynpc.x.ftb.quests.compat.client.gui.NpcSingleQuestConfigScreen;
import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;

import de.markusbordihn.easynpc.configui.client.screen.configuration.dialog.AdvancedDialogConfigurationScreen;
import de.markusbordihn.easynpc.data.dialog.DialogDataEntry;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "de.markusbordihn.easynpc.configui.client.screen.configuration.dialog.AdvancedDialogConfigurationScreen$DialogList$Entry")
public class AdvancedDialogConfigurationScreenEntryMixin {

    /**
     * The row's dialog, set by the target constructor; its id and label choose which existing rule
     * the editor opens with.
     */
    @Shadow
    @Final
    DialogDataEntry dialogData;

    @Unique
    private Button easynpc_ftbq$questButton;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void easynpc_ftbq$onInit(@Coerce Object list, DialogDataEntry dialogData, CallbackInfo ci) {
        // Position 0,0 is only initial; render moves the 16x16 button to the row's right edge
        // every frame.
        this.easynpc_ftbq$questButton = Button.builder(
                Component.translatable("easynpc_ftbq_compat.gui.quest_button_char"),
                btn -> easynpc_ftbq$openEditor()
        ).bounds(0, 0, 16, 16).build();
    }

    @Unique
    private static UUID easynpc_ftbq$getNpcUuid() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen instanceof AdvancedDialogConfigurationScreen<?> parentScreen) {
            return parentScreen.getEasyNPCUUID();
        }
        return null;
    }

    @Unique
    private void easynpc_ftbq$openEditor() {
        Minecraft client = Minecraft.getInstance();
        UUID npcUuid = easynpc_ftbq$getNpcUuid();
        NpcQuestRules rules = npcUuid != null ? ModClientPackets.getSyncedRules(npcUuid) : null;
        // Without synced rules nothing opens, which matches the disabled button; a dialog with no
        // rule yet passes null to the editor.
        if (rules != null) {
            client.setScreen(new NpcSingleQuestConfigScreen(
                    client.screen,
                    npcUuid,
                    this.dialogData,
                    rules.findRuleForDialog(this.dialogData.getId().toString(), this.dialogData.getLabel()).orElse(null)));
        }
    }

    /**
     * Replaces the constant 21 in render with 15; require = 0 means a missing constant causes no
     * error and render stays as it was.
     */
    @ModifyConstant(
            method = "render",
            constant = @Constant(intValue = 21),
            require = 0)
    private int easynpc_ftbq$shortenNameColumn(int max) {
        return 15;
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void easynpc_ftbq$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Checked at HEAD so a click on the button is consumed before the row handles it; clicks
        // elsewhere fall through to the original handler.
        if (easynpc_ftbq$questButton != null && easynpc_ftbq$questButton.mouseClicked(mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void easynpc_ftbq$onRender(GuiGraphics guiGraphics, int entryId, int top, int left, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isSelected, float partialTicks, CallbackInfo ci) {
        if (this.easynpc_ftbq$questButton == null) return;

        // Example: with left = 100 the panel starts at 20, its usable right edge is 239, and the
        // 16-pixel button sits at x = 221, 2 pixels inside that edge.
        int leftPos = left - 80;                              // x0 du panneau
        int rightPos = leftPos + 224 - 5;                     // bord droit du panneau moins marge scrollbar (5px)
        int buttonX = rightPos - 16 - 2;                      // 2px de gap depuis le bord droit

        this.easynpc_ftbq$questButton.setX(buttonX);
        this.easynpc_ftbq$questButton.setY(top);

        UUID npcUuid = easynpc_ftbq$getNpcUuid();
        // Recomputed every frame, so the button enables itself as soon as synced rules become
        // available for this NPC.
        this.easynpc_ftbq$questButton.active = npcUuid != null
                && ModClientPackets.getSyncedRules(npcUuid) != null;
        this.easynpc_ftbq$questButton.render(guiGraphics, mouseX, mouseY, partialTicks);
        // The tooltip tells the user either that clicking links a quest or that the rules are not
        // available yet.
        if (this.easynpc_ftbq$questButton.isHovered()) {
            guiGraphics.renderTooltip(
                    Minecraft.getInstance().font,
                    Component.translatable(this.easynpc_ftbq$questButton.active
                            ? "easynpc_ftbq_compat.gui.associate_quest_tooltip"
                            : "easynpc_ftbq_compat.gui.rules_unavailable_tooltip"),
                    mouseX,
                    mouseY);
        }
    }
}
