/*
 * Modal screen where a player links one NPC dialog to an FTB quest, with a priority and a
 * condition, or clears that link. It starts from the existing rule, if any. Before saving, it
 * checks the typed quest id against the client quest file. When the rule has changed, it sends an
 * EditRuleC2SPacket holding the old and the new rule. It can open FTB Quests' quest picker and
 * come back to itself, so init() must keep whatever the user has already typed. It draws its own
 * dimmed backdrop and panel under the widgets, and shows a live title of the matched quest.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.client.gui;

import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;
import com.calrorio.easynpc.x.ftb.quests.compat.data.DialogRule;
import com.calrorio.easynpc.x.ftb.quests.compat.data.RuleCondition;
import com.calrorio.easynpc.x.ftb.quests.compat.network.packet.EditRuleC2SPacket;

import de.markusbordihn.easynpc.data.dialog.DialogDataEntry;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.SelectQuestObjectScreen;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.QuestObjectType;
import dev.ftb.mods.ftbquests.util.ConfigQuestObject;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

/** Quest configuration for a single dialog. */
public class NpcSingleQuestConfigScreen extends Screen {

    private final Screen parentScreen;
    private final UUID npcUuid;
    private final DialogDataEntry dialogData;
    /**
     * May be null when the dialog has no rule yet; it is then the "old" side of the edit packet
     * and the source of the initial field values.
     */
    private final DialogRule existingRule;

    private EditBox questIdField;
    private EditBox priorityField;
    private CycleButton<RuleCondition> conditionButton;
    /**
     * Set when saving fails on an unknown quest id and cleared when a quest is picked from the
     * search screen; render draws it in red when it is non-null.
     */
    private Component errorMessage;

    public NpcSingleQuestConfigScreen(Screen parentScreen, UUID npcUuid, DialogDataEntry dialogData, DialogRule existingRule) {
        super(Component.translatable("easynpc_ftbq_compat.gui.title.associate_quest"));
        this.parentScreen = parentScreen;
        this.npcUuid = npcUuid;
        this.dialogData = dialogData;
        this.existingRule = existingRule;
    }

    @Override
    protected void init() {
        // Minecraft calls init() again on resize and when setScreen(this) returns from the quest
        // picker, so current widget values win over the stored rule. The stored rule wins over
        // defaults: an empty id, priority 0 and COMPLETED.
        String questId = this.questIdField != null ? this.questIdField.getValue()
                : this.existingRule != null ? this.existingRule.questId() : "";
        String priority = this.priorityField != null ? this.priorityField.getValue()
                : String.valueOf(this.existingRule != null ? this.existingRule.priority() : 0);
        RuleCondition condition = this.conditionButton != null ? this.conditionButton.getValue()
                : this.existingRule != null ? this.existingRule.condition() : RuleCondition.COMPLETED;

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        this.addRenderableWidget(Button.builder(
            Component.translatable("easynpc_ftbq_compat.gui.button.copy_dialog_id"),
            btn -> {
                // Puts the dialog's id on the clipboard and relabels only this button as
                // confirmation; the label resets the next time init() rebuilds the widgets.
                this.minecraft.keyboardHandler.setClipboard(this.dialogData.getId().toString());
                btn.setMessage(Component.translatable("easynpc_ftbq_compat.gui.button.id_copied"));
            }
        ).bounds(centerX - 100, centerY - 62, 98, 16).build());

        this.addRenderableWidget(Button.builder(
            Component.translatable("easynpc_ftbq_compat.gui.button.copy_npc_uuid"),
            btn -> {
                this.minecraft.keyboardHandler.setClipboard(this.npcUuid.toString());
                btn.setMessage(Component.translatable("easynpc_ftbq_compat.gui.button.id_copied"));
            }
        ).bounds(centerX + 2, centerY - 62, 98, 16).build());

        this.questIdField = new EditBox(this.font, centerX - 100, centerY - 30, 142, 20,
            Component.translatable("easynpc_ftbq_compat.gui.placeholder.quest_hex_id"));
        this.questIdField.setMaxLength(64);
        // The filter rejects any edit that would leave a space in the value, so typing a space
        // does nothing; an id lookup with a space in it cannot succeed anyway.
        this.questIdField.setFilter(s -> !s.contains(" "));
        this.questIdField.setValue(questId);
        this.questIdField.setTooltip(Tooltip.create(Component.translatable("easynpc_ftbq_compat.gui.quest_id_tooltip")));
        this.addRenderableWidget(this.questIdField);

        Button searchButton = this.addRenderableWidget(Button.builder(
            Component.translatable("easynpc_ftbq_compat.gui.button.search_quest"),
            btn -> this.openQuestSearch()
        ).bounds(centerX + 46, centerY - 30, 54, 20)
            .tooltip(Tooltip.create(Component.translatable("easynpc_ftbq_compat.gui.search_quest_tooltip")))
            .build());
        // The picker needs the client quest file, so the button stays disabled while none is
        // loaded.
        searchButton.active = ClientQuestFile.exists();

        this.priorityField = new EditBox(this.font, centerX - 100, centerY + 18, 60, 20,
            Component.translatable("easynpc_ftbq_compat.gui.placeholder.priority"));
        this.priorityField.setMaxLength(5);
        // The filter accepts an optional leading minus followed by digits. With max length 5 this
        // allows values from -9999 to 99999, and it also allows "" and "-", which parsePriority
        // turns into 0.
        this.priorityField.setFilter(s -> s.matches("-?\\d*"));
        this.priorityField.setValue(priority);
        this.priorityField.setTooltip(Tooltip.create(Component.translatable("easynpc_ftbq_compat.gui.priority_tooltip")));
        this.addRenderableWidget(this.priorityField);

        this.conditionButton = this.addRenderableWidget(CycleButton.<RuleCondition>builder(RuleCondition::getDisplayName)
            .withValues(RuleCondition.values())
            .withInitialValue(condition)
            .displayOnlyValue()
            .create(centerX - 34, centerY + 18, 134, 20, Component.translatable("easynpc_ftbq_compat.gui.condition_label")));

        this.addRenderableWidget(Button.builder(
            Component.translatable("easynpc_ftbq_compat.gui.button.save"),
            btn -> this.saveAndClose()
        ).bounds(centerX - 105, centerY + 48, 100, 20).build());

        this.addRenderableWidget(Button.builder(
            Component.translatable("easynpc_ftbq_compat.gui.button.cancel"),
            btn -> this.onClose()
        ).bounds(centerX + 5, centerY + 48, 100, 20).build());
    }

    private void openQuestSearch() {
        ConfigQuestObject<Quest> config = new ConfigQuestObject<>(QuestObjectType.QUEST);
        // The callback runs whether the pick was accepted or cancelled. It always reopens this
        // screen, which re-runs init() and keeps the other fields as they were.
        new SelectQuestObjectScreen(config, accepted -> {
            if (accepted && config.getValue() != null) {
                this.questIdField.setValue(config.getValue().getCodeString());
                this.errorMessage = null;
            }
            this.minecraft.setScreen(this);
        }).openGui();
    }

    private void saveAndClose() {
        // An id that is empty after trimming means "no rule": newRule stays null, and an existing
        // rule would be sent as removed.
        String questId = this.questIdField.getValue().trim();
        DialogRule newRule = null;
        if (!questId.isEmpty()) {
            if (!questExists(questId)) {
                this.errorMessage = Component.translatable("easynpc_ftbq_compat.gui.error.unknown_quest", questId);
                return;
            }
            // An existing rule keeps its own dialogId reference, so editing it does not replace
            // that value with the current dialog's id.
            String dialogRef = this.existingRule != null
                ? this.existingRule.dialogId()
                : this.dialogData.getId().toString();
            newRule = new DialogRule(questId, dialogRef, this.parsePriority(), this.conditionButton.getValue());
        }
        // Sends nothing when the rule did not change, for example when both are null or all fields
        // are equal. Otherwise the packet carries the old rule and the new one, each wrapped as an
        // Optional that is empty for null.
        if (!Objects.equals(this.existingRule, newRule)) {
            ModClientPackets.send(new EditRuleC2SPacket(this.npcUuid,
                Optional.ofNullable(this.existingRule), Optional.ofNullable(newRule)));
        }
        this.onClose();
    }

    private static boolean questExists(String questId) {
        // When no quest file is loaded on the client, the id cannot be checked, so any non-empty
        // id is accepted.
        return !ClientQuestFile.exists() || findQuest(questId) != null;
    }

    private static QuestObject findQuest(String questId) {
        if (questId.isEmpty() || !ClientQuestFile.exists()) {
            return null;
        }
        ClientQuestFile file = ClientQuestFile.INSTANCE;
        // Turns the code string into a numeric id and looks up the object with that id. Callers
        // treat a null result as "no such quest": render then shows no title, and questExists
        // rejects the id.
        return file.get(file.getID(questId));
    }

    private int parsePriority() {
        try {
            // Values the filter lets through but that do not parse fall back to 0: "" gives 0, "-"
            // gives 0, and "-12" gives -12.
            return Integer.parseInt(this.priorityField.getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parentScreen);
    }

    /**
     * Left empty so the default background is not drawn; render paints its own overlay and panel
     * instead.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void renderTransparentBackground(GuiGraphics graphics) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A full-screen fill at alpha 0x60 dims whatever screen lies behind, without hiding it.
        graphics.fill(0, 0, this.width, this.height, 0x60000000);

        // The panel is 240 pixels wide and 181 tall, centred horizontally and shifted 4.5 pixels
        // up; it encloses widgets placed from centerY-62 to centerY+68.
        int xStart = this.width / 2 - 120;
        int yStart = this.height / 2 - 95;
        int xEnd = this.width / 2 + 120;
        int yEnd = this.height / 2 + 86;

        graphics.fill(xStart, yStart, xEnd, yEnd, 0xD0101010);
        // Four one-pixel fills, top, bottom, left and right, draw a grey frame just outside the
        // panel.
        graphics.fill(xStart - 1, yStart - 1, xEnd + 1, yStart, 0xFF5A5A5A);
        graphics.fill(xStart - 1, yEnd, xEnd + 1, yEnd + 1, 0xFF5A5A5A);
        graphics.fill(xStart - 1, yStart, xStart, yEnd, 0xFF5A5A5A);
        graphics.fill(xEnd, yStart, xEnd + 1, yEnd, 0xFF5A5A5A);

        graphics.drawCenteredString(this.font, Component.translatable("easynpc_ftbq_compat.gui.quest_configuration"),
            this.width / 2, this.height / 2 - 89, 0xFFFFAA00);
        graphics.drawCenteredString(this.font,
            Component.translatable("easynpc_ftbq_compat.gui.dialog_label", this.dialogData.getName()),
            this.width / 2, this.height / 2 - 76, 0xFF00FFCC);

        graphics.drawString(this.font, Component.translatable("easynpc_ftbq_compat.gui.quest_hex_id_label"),
            this.width / 2 - 100, this.height / 2 - 42, 0xFFE0E0E0);
        graphics.drawString(this.font, Component.translatable("easynpc_ftbq_compat.gui.priority_label"),
            this.width / 2 - 100, this.height / 2 + 6, 0xFFE0E0E0);
        graphics.drawString(this.font, Component.translatable("easynpc_ftbq_compat.gui.condition_label"),
            this.width / 2 - 34, this.height / 2 + 6, 0xFFE0E0E0);

        // The lookup runs every frame on the current field text, so the green quest title updates
        // as the user types. It is cut to 200 pixels so it fits left of the panel edge.
        QuestObject quest = findQuest(this.questIdField.getValue().trim());
        if (quest != null) {
            graphics.drawString(this.font,
                Language.getInstance().getVisualOrder(this.font.substrByWidth(quest.getTitle(), 200)),
                this.width / 2 - 100, this.height / 2 - 7, 0xFF55FF55);
        }

        if (this.errorMessage != null) {
            graphics.drawCenteredString(this.font, this.errorMessage, this.width / 2, this.height / 2 + 73, 0xFFFF5555);
        }

        // Widgets are drawn last so they sit on top of the panel and labels.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

}
