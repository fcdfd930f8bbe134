// Plain stand-in for the engine.
package zenmedor.lx.parameter;

public class BooleanParameter extends LXListenableNormalizedParameter {

  public enum Mode { TOGGLE, MOMENTARY }

  private Mode mode = Mode.TOGGLE;

  public BooleanParameter(String label) {
    this(label, false);
  }

  public BooleanParameter(String label, boolean on) {
    super(label, on ? 1 : 0);
  }

  @Override
  public BooleanParameter setDescription(String description) {
    super.setDescription(description);
    return this;
  }

  public BooleanParameter setMode(Mode mode) {
    this.mode = mode;
    return this;
  }

  public Mode getMode() {
    return this.mode;
  }

  @Override
  protected double updateValue(double value) {
    return (value > 0) ? 1 : 0;
  }

  public boolean isOn() {
    return getValue() > 0;
  }

  public BooleanParameter setValue(boolean on) {
    setValue(on ? 1 : 0);
    return this;
  }

  public BooleanParameter toggle() {
    return setValue(!isOn());
  }

  public double getNormalized() {
    return getValue();
  }

  public BooleanParameter setNormalized(double normalized) {
    return setValue(normalized >= .5);
  }
}
