// Stand-in for FTB Library's ConfigGroup: editable string values that call back when set.
package dev.ftb.mods.ftblibrary.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ConfigGroup {
  public final Map<String, String> values = new LinkedHashMap<>();
  private final Map<String, Consumer<String>> setters = new LinkedHashMap<>();

  public void addString(String id, String value, Consumer<String> setter, String defaultValue) {
    values.put(id, value);
    setters.put(id, setter);
  }

  /** Applies an edited value, as the config screen does when it is saved. */
  public void set(String id, String value) {
    values.put(id, value);
    setters.get(id).accept(value);
  }
}
