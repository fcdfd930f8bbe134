// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import java.util.Arrays;

public class EnumParameter<T extends Enum<T>> extends DiscreteParameter {

  private final T[] values;

  public EnumParameter(String label, T value) {
    super(label, value.ordinal(), value.getDeclaringClass().getEnumConstants().length);
    this.values = value.getDeclaringClass().getEnumConstants();
    this.options = Arrays.stream(this.values).map(Object::toString).toArray(String[]::new);
  }

  public T getEnum() {
    return this.values[getValuei()];
  }

  public EnumParameter<T> setValue(T value) {
    setValue(value.ordinal());
    return this;
  }
}
