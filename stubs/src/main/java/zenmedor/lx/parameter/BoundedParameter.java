// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import zenmedor.lx.utils.LXUtils;

public class BoundedParameter extends LXListenableNormalizedParameter {

  private final double min, max;

  public BoundedParameter(String label, double value) {
    this(label, value, 0, 1);
  }

  public BoundedParameter(String label, double value, double min, double max) {
    super(label, value);
    this.min = min;
    this.max = max;
  }

  @Override
  public BoundedParameter setDescription(String description) {
    super.setDescription(description);
    return this;
  }

  public double getMin() {
    return this.min;
  }

  public double getMax() {
    return this.max;
  }

  @Override
  protected double updateValue(double value) {
    return LXUtils.constrain(value, Math.min(this.min, this.max), Math.max(this.min, this.max));
  }

  public double getNormalized() {
    return (this.max == this.min) ? 0 : (getValue() - this.min) / (this.max - this.min);
  }

  public BoundedParameter setNormalized(double normalized) {
    setValue(this.min + LXUtils.constrain(normalized, 0, 1) * (this.max - this.min));
    return this;
  }
}
