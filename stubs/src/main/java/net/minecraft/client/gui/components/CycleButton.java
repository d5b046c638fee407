// Stand-in for Minecraft's CycleButton: a button that steps through values when clicked.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
  private final List<T> values;
  private final Function<T, Component> valueStringifier;
  private final boolean displayOnlyValue;
  private int index;

  private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder) {
    super(x, y, width, height, caption);
    this.values = builder.values;
    this.valueStringifier = builder.valueStringifier;
    this.displayOnlyValue = builder.displayOnlyValue;
    this.index = Math.max(0, values.indexOf(builder.initialValue));
  }

  public static <T> Builder<T> builder(Function<T, Component> valueStringifier) {
    return new Builder<>(valueStringifier);
  }

  public T getValue() {
    return values.get(index);
  }

  @Override
  protected void onClick() {
    // Always steps forward here; in Minecraft, holding Shift steps backward.
    index = (index + 1) % values.size();
  }

  @Override
  protected String getText() {
    String value = valueStringifier.apply(getValue()).getString();
    return displayOnlyValue ? value : super.getText() + ": " + value;
  }

  public static class Builder<T> {
    private final Function<T, Component> valueStringifier;
    private List<T> values = List.of();
    private T initialValue;
    private boolean displayOnlyValue;

    private Builder(Function<T, Component> valueStringifier) {
      this.valueStringifier = valueStringifier;
    }

    @SafeVarargs
    public final Builder<T> withValues(T... values) {
      this.values = List.of(values);
      return this;
    }

    public Builder<T> withInitialValue(T initialValue) {
      this.initialValue = initialValue;
      return this;
    }

    public Builder<T> displayOnlyValue() {
      this.displayOnlyValue = true;
      return this;
    }

    public CycleButton<T> create(int x, int y, int width, int height, Component caption) {
      return new CycleButton<>(x, y, width, height, caption, this);
    }
  }
}
