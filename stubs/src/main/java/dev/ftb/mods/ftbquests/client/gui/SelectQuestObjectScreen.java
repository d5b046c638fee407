// Stand-in for FTB Quests' quest picker: one button per matching quest; a pick calls back true, closing calls back false.
package dev.ftb.mods.ftbquests.client.gui;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.util.ConfigQuestObject;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * FTB Quests builds this picker from FTB Library widgets; here it is a vanilla screen with one
 * Minecraft button per matching quest.
 */
public class SelectQuestObjectScreen extends Screen {
  private final ConfigQuestObject<?> config;
  private final Consumer<Boolean> callback;

  public SelectQuestObjectScreen(ConfigQuestObject<?> config, Consumer<Boolean> callback) {
    super(Component.literal("Select Quest"));
    this.config = config;
    this.callback = callback;
  }

  @Override
  protected void init() {
    int y = 20;
    for (QuestObject object : ClientQuestFile.INSTANCE.collect(QuestObject.class)) {
      if (config.filter.test(object)) {
        addRenderableWidget(Button.builder(object.getTitle(), button -> {
          config.setValue(object);
          callback.accept(true);
        }).bounds(width / 2 - 100, y, 200, 20).build());
        y += 22;
      }
    }
  }

  @Override
  public void onClose() {
    callback.accept(false);
  }

  public void openGui() {
    Minecraft.getInstance().setScreen(this);
  }
}
