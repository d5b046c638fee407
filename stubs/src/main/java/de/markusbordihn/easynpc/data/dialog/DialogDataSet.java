// Stand-in for Easy NPC's DialogDataSet: an NPC's dialogs by id and label; the first one added is the default.
package de.markusbordihn.easynpc.data.dialog;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DialogDataSet {
  private final Map<UUID, DialogDataEntry> dialogs = new LinkedHashMap<>();
  private UUID defaultDialogId;

  public DialogDataEntry addDialog(DialogDataEntry dialog) {
    dialogs.put(dialog.getId(), dialog);
    if (defaultDialogId == null) {
      defaultDialogId = dialog.getId();
    }
    return dialog;
  }

  public Collection<DialogDataEntry> getDialogs() {
    return dialogs.values();
  }

  public DialogDataEntry getDialog(UUID dialogId) {
    return dialogs.get(dialogId);
  }

  public boolean hasDialog(UUID dialogId) {
    return dialogs.containsKey(dialogId);
  }

  public UUID getDialogId(String label) {
    return dialogs.values().stream().filter(d -> d.getLabel().equals(label)).map(DialogDataEntry::getId).findFirst().orElse(null);
  }

  public UUID getDefaultDialogId() {
    return defaultDialogId;
  }
}
