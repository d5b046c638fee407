// Stand-in for Easy NPC's DialogDataEntry: one dialog with its id, label, name and text.
package de.markusbordihn.easynpc.data.dialog;

import java.util.UUID;

public class DialogDataEntry {
  private final UUID id = UUID.randomUUID();
  private final String label;
  private final String name;
  private final String text;

  public DialogDataEntry(String label, String name, String text) {
    this.label = label;
    this.name = name;
    this.text = text;
  }

  public UUID getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  public String getName() {
    return name;
  }

  public String getText() {
    return text;
  }
}
