package com.calrorio.easynpc.x.ftb.quests.compat.client.gui;

import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.NpcQuestRules;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.SaveRulesC2SPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class NpcQuestConfigScreen extends class_437 {

    private final UUID npcUuid;
    private final NpcQuestRules rules;

    private class_342 fallbackField;
    private final List<class_342> questFields = new ArrayList<>();
    private final List<class_342> dialogFields = new ArrayList<>();

    public NpcQuestConfigScreen(UUID npcUuid, NpcQuestRules rules) {
        super(class_2561.method_43471("easynpc_ftbq_compat.gui.title.rules"));
        this.npcUuid = npcUuid;
        this.rules = rules;
    }

    @Override
    protected void method_25426() {
        this.fallbackField = new class_342(this.field_22793, this.field_22789 / 2 - 100, 40, 200, 20, class_2561.method_43471("easynpc_ftbq_compat.gui.placeholder.fallback_dialog"));
        this.fallbackField.method_1880(256);
        this.fallbackField.method_1852(rules.getFallbackDialogId());
        this.method_37063(this.fallbackField);

        List<DialogRule> existingRules = rules.getRules();
        for (int i = 0; i < 5; i++) {
            int yPos = 80 + i * 25;

            class_342 qField = new class_342(this.field_22793, this.field_22789 / 2 - 155, yPos, 150, 20, class_2561.method_43471("easynpc_ftbq_compat.gui.placeholder.quest_id"));
            qField.method_1880(256);

            class_342 dField = new class_342(this.field_22793, this.field_22789 / 2 + 5, yPos, 150, 20, class_2561.method_43471("easynpc_ftbq_compat.gui.placeholder.dialog_id"));
            dField.method_1880(256);

            if (i < existingRules.size()) {
                qField.method_1852(existingRules.get(i).questId());
                dField.method_1852(existingRules.get(i).dialogId());
            }

            questFields.add(qField);
            dialogFields.add(dField);
            this.method_37063(qField);
            this.method_37063(dField);
        }

        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("easynpc_ftbq_compat.gui.button.save"), btn -> saveAndClose())
                        .method_46434(this.field_22789 / 2 - 105, this.field_22790 - 30, 100, 20)
                        .method_46431()
        );

        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("easynpc_ftbq_compat.gui.button.cancel"), btn -> this.method_25419())
                        .method_46434(this.field_22789 / 2 +5, this.field_22790 - 30, 100, 20)
                        .method_46431()
        );
    }

    private void saveAndClose() {
        NpcQuestRules newRules = new NpcQuestRules();
        newRules.setFallbackDialogId(fallbackField.method_1882().trim());

        for (int i = 0; i < 5; i++) {
            String qId = questFields.get(i).method_1882().trim();
            String dId = dialogFields.get(i).method_1882().trim();
            if (!qId.isEmpty() && !dId.isEmpty()) {
                newRules.addRule(qId, dId);
            }
        }

        ClientPlayNetworking.send(new SaveRulesC2SPacket(npcUuid, newRules.toTag()));
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 GuiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(GuiGraphics, mouseX, mouseY, partialTick);

        GuiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);

        GuiGraphics.method_27535(this.field_22793, class_2561.method_43471("easynpc_ftbq_compat.gui.fallback_dialog_label"), this.field_22789 / 2 - 100, 28, 0xAAAAAA);
        GuiGraphics.method_27535(this.field_22793, class_2561.method_43471("easynpc_ftbq_compat.gui.quest_hex_id_placeholder"), this.field_22789 / 2 - 155, 68, 0xAAAAAA);
        GuiGraphics.method_27535(this.field_22793, class_2561.method_43471("easynpc_ftbq_compat.gui.dialog_id_name_placeholder"), this.field_22789 / 2 + 5, 68, 0xAAAAAA);

        super.method_25394(GuiGraphics, mouseX, mouseY, partialTick);
    }
}
