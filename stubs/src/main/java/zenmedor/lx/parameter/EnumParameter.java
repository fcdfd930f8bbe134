// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.parameter;

public class EnumParameter<T extends Enum<T>> extends DiscreteParameter {

  private final T[] values;

  public EnumParameter(String label, T value) {
    super(label, value.ordinal(), value.getDeclaringClass().getEnumConstants().length);
    this.values = value.getDeclaringClass().getEnumConstants();
    String[] options = new String[this.values.length];
    for (int i = 0; i < options.length; ++i) {
      options[i] = this.values[i].toString();
    }
    setOptions(options);
  }

  @Override
  public EnumParameter<T> setDescription(String description) {
    super.setDescription(description);
    return this;
  }

  public T getEnum() {
    return this.values[getValuei()];
  }

  public EnumParameter<T> setValue(T value) {
    setValue(value.ordinal());
    return this;
  }
}
