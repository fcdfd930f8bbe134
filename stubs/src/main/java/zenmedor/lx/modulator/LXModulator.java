// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.modulator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.LXNormalizedParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.utils.LXUtils;

/** A modulation source: a component whose 0..1 value is computed each frame */
public abstract class LXModulator extends LXComponent implements LXNormalizedParameter {

  /** Marks a modulator the modulation engine offers, with its menu label */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface Global {
    String value();
  }

  public final BooleanParameter running = new BooleanParameter("Running", true);

  private double value = 0;

  protected LXModulator(LX lx) {
    super(lx);
  }

  /** Subclasses call it last: adds each public parameter field, under the field's name */
  protected void addFields() {
    for (Field field : getClass().getFields()) {
      try {
        if (field.get(this) instanceof LXParameter parameter) {
          addParameter(field.getName(), parameter);
        }
      } catch (IllegalAccessException x) {
        throw new IllegalStateException(x);
      }
    }
  }

  public void loop(double deltaMs) {
    if (this.running.isOn()) {
      setNormalized(computeValue(deltaMs));
    }
  }

  protected abstract double computeValue(double deltaMs);

  public String getDescription() {
    return getLabel();
  }

  public double getValue() {
    return this.value;
  }

  public float getValuef() {
    return (float) this.value;
  }

  public double getNormalized() {
    return this.value;
  }

  public LXModulator setNormalized(double normalized) {
    this.value = LXUtils.constrain(normalized, 0, 1);
    return this;
  }
}
