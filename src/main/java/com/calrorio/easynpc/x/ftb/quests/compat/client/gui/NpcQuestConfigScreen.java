/*
 * Builds an editing screen for one NPC's quest rules: a fallback dialog field plus five rows, each
 * pairing a quest ID with a dialog ID, prefilled from the rules passed in. Saving reads the fields
 * into a fresh rules object, serializes it, sends it with the NPC's UUID, and closes the screen,
 * so the passed-in rules object is not modified here. Cancel only closes the screen.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.client.gui;

import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;
import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SaveRulesC2SPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NpcQuestConfigScreen extends Screen {

    private final UUID npcUuid;
    private final NpcQuestRules rules;

    private EditBox fallbackField;
    private final List<EditBox> questFields = new ArrayList<>();
    private final List<EditBox> dialogFields = new ArrayList<>();

    public NpcQuestConfigScreen(UUID npcUuid, NpcQuestRules rules) {
        super(Component.translatable("easynpc_ftbq_compat.gui.title.rules"));
        this.npcUuid = npcUuid;
        this.rules = rules;
    }

    @Override
    protected void init() {
        // Minecraft can call init again, for example on resize, so both lists are emptied first;
        // this keeps exactly five entries each, matching the widgets now on screen, which
        // saveAndClose reads by index 0 to 4.
        questFields.clear();
        dialogFields.clear();
        this.fallbackField = new EditBox(this.font, this.width / 2 - 100, 40, 200, 20, Component.translatable("easynpc_ftbq_compat.gui.placeholder.fallback_dialog"));
        this.fallbackField.setMaxLength(256);
        this.fallbackField.setValue(rules.getFallbackDialogId());
        this.addRenderableWidget(this.fallbackField);

        List<DialogRule> existingRules = rules.getRules();
        // Only the first five existing rules get rows, and a save writes only what the rows hold.
        for (int i = 0; i < 5; i++) {
            // Rows start at y=80 and are 25 pixels apart, so the fifth row (i=4) sits at y=180.
            int yPos = 80 + i * 25;

            EditBox qField = new EditBox(this.font, this.width / 2 - 155, yPos, 150, 20, Component.translatable("easynpc_ftbq_compat.gui.placeholder.quest_id"));
            qField.setMaxLength(256);

            EditBox dField = new EditBox(this.font, this.width / 2 + 5, yPos, 150, 20, Component.translatable("easynpc_ftbq_compat.gui.placeholder.dialog_id"));
            dField.setMaxLength(256);

            // Rows past the number of existing rules stay blank.
            if (i < existingRules.size()) {
                qField.setValue(existingRules.get(i).questId());
                dField.setValue(existingRules.get(i).dialogId());
            }

            questFields.add(qField);
            dialogFields.add(dField);
            this.addRenderableWidget(qField);
            this.addRenderableWidget(dField);
        }

        this.addRenderableWidget(
                Button.builder(Component.translatable("easynpc_ftbq_compat.gui.button.save"), btn -> saveAndClose())
                        .bounds(this.width / 2 - 105, this.height - 30, 100, 20)
                        .build()
        );

        this.addRenderableWidget(
                Button.builder(Component.translatable("easynpc_ftbq_compat.gui.button.cancel"), btn -> this.onClose())
                        .bounds(this.width / 2 +5, this.height - 30, 100, 20)
                        .build()
        );
    }

    /**
     * The new rules are built only from the current field values, never merged with the original
     * rules object.
     */
    private void saveAndClose() {
        NpcQuestRules newRules = new NpcQuestRules();
        // An empty fallback field is saved as an empty string.
        newRules.setFallbackDialogId(fallbackField.getValue().trim());

        for (int i = 0; i < 5; i++) {
            String qId = questFields.get(i).getValue().trim();
            String dId = dialogFields.get(i).getValue().trim();
            // A row counts only when both IDs are non-empty after trimming, so a half-filled or
            // blank row is skipped.
            if (!qId.isEmpty() && !dId.isEmpty()) {
                newRules.addRule(qId, dId);
            }
        }

        ModClientPackets.send(new SaveRulesC2SPacket(npcUuid, newRules.toTag()));
        this.onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and the widgets last, via super.render, so the labels and
        // fields sit on top of it.
        this.renderBackground(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFF);

        graphics.drawString(this.font, Component.translatable("easynpc_ftbq_compat.gui.fallback_dialog_label"), this.width / 2 - 100, 28, 0xAAAAAA);
        // The column headers go at y=68, just above the first row at y=80, using the same x
        // offsets as the quest and dialog columns.
        graphics.drawString(this.font, Component.translatable("easynpc_ftbq_compat.gui.quest_hex_id_placeholder"), this.width / 2 - 155, 68, 0xAAAAAA);
        graphics.drawString(this.font, Component.translatable("easynpc_ftbq_compat.gui.dialog_id_name_placeholder"), this.width / 2 + 5, 68, 0xAAAAAA);

        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
