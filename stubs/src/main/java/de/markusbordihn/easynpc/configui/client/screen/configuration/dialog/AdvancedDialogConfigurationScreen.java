// Stand-in for Easy NPC Config UI's advanced dialog configuration screen: one row per dialog of the NPC.
package de.markusbordihn.easynpc.configui.client.screen.configuration.dialog;

import de.markusbordihn.easynpc.data.dialog.DialogDataEntry;
import de.markusbordihn.easynpc.data.dialog.DialogDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdvancedDialogConfigurationScreen<T> extends Screen {
  private final UUID easyNPCUUID;
  private final DialogDataSet dialogDataSet;
  private DialogList dialogList;

  public AdvancedDialogConfigurationScreen(UUID easyNPCUUID, DialogDataSet dialogDataSet) {
    super(Component.literal("Advanced Dialog Configuration"));
    this.easyNPCUUID = easyNPCUUID;
    this.dialogDataSet = dialogDataSet;
  }

  public UUID getEasyNPCUUID() {
    return easyNPCUUID;
  }

  @Override
  protected void init() {
    dialogList = new DialogList(dialogDataSet);
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.render(graphics, mouseX, mouseY, partialTick);
    for (int i = 0; i < dialogList.entries.size(); i++) {
      dialogList.entries.get(i).render(graphics, i, 40 + i * 20, width / 2 - 100, 220, 18, mouseX, mouseY, false, partialTick);
    }
  }

  @Override
  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    for (DialogList.Entry entry : dialogList.entries) {
      if (entry.mouseClicked(mouseX, mouseY, button)) {
        return true;
      }
    }
    return super.mouseClicked(mouseX, mouseY, button);
  }

  private static class DialogList {
    private final List<Entry> entries = new ArrayList<>();

    DialogList(DialogDataSet dialogDataSet) {
      for (DialogDataEntry dialog : dialogDataSet.getDialogs()) {
        entries.add(new Entry(this, dialog));
      }
    }

    static class Entry {
      final DialogDataEntry dialogData;

      Entry(DialogList list, DialogDataEntry dialogData) {
        this.dialogData = dialogData;
      }

      public void render(GuiGraphics graphics, int entryId, int top, int left, int entryWidth, int entryHeight,
          int mouseX, int mouseY, boolean isSelected, float partialTicks) {
        String name = dialogData.getName();
        graphics.drawString(Minecraft.getInstance().font, name.length() > 21 ? name.substring(0, 21) : name, left, top, 0xFFFFFFFF);
      }

      public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
      }
    }
  }
}
