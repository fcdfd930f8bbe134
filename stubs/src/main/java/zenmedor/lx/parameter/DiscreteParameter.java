// Plain stand-in for the engine.
package zenmedor.lx.parameter;

public class DiscreteParameter extends LXListenableNormalizedParameter {

  private int min, max;
  String[] options;

  public DiscreteParameter(String label, int value, int range) {
    this(label, value, 0, range);
  }

  /** The max is exclusive */
  public DiscreteParameter(String label, int value, int min, int max) {
    super(label, value);
    this.min = min;
    this.max = max;
  }

  public DiscreteParameter(String label, String[] options) {
    this(label, 0, options.length);
    this.options = options;
  }

  @Override
  public DiscreteParameter setDescription(String description) {
    super.setDescription(description);
    return this;
  }

  @Override
  protected double updateValue(double value) {
    return Math.max(this.min, Math.min(this.max - 1, Math.round(value)));
  }

  public int getValuei() {
    return (int) getValue();
  }

  public int getMinValue() {
    return this.min;
  }

  public int getMaxValue() {
    return this.max - 1;
  }

  public int getRange() {
    return this.max - this.min;
  }

  public DiscreteParameter setRange(int min, int max) {
    this.min = min;
    this.max = max;
    setValue(getBaseValue());
    return this;
  }

  public DiscreteParameter increment() {
    setValue(this.min + Math.floorMod(getValuei() - this.min + 1, getRange()));
    return this;
  }

  public DiscreteParameter decrement() {
    setValue(this.min + Math.floorMod(getValuei() - this.min - 1, getRange()));
    return this;
  }

  public String[] getOptions() {
    return this.options;
  }

  public String getOption() {
    return (this.options == null) ? Integer.toString(getValuei()) : this.options[getValuei() - this.min];
  }

  public double getNormalized() {
    return (getRange() <= 1) ? 0 : (getValuei() - this.min) / (double) (getRange() - 1);
  }

  public DiscreteParameter setNormalized(double normalized) {
    setValue(this.min + Math.max(0, Math.min(1, normalized)) * (getRange() - 1));
    return this;
  }
}
