// Plain stand-in for the engine.
package zenmedor.lx.modulator;

import java.lang.annotation.*;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;
import zenmedor.lx.utils.LXUtils;

/** A modulation source: a component whose 0..1 value is computed each frame */
public abstract class LXModulator extends LXComponent implements LXNormalizedParameter {

  /** Marks a modulator the modulation engine offers, with its menu label */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface Global {
    String value();
  }

  public final BooleanParameter running = new BooleanParameter("Running", true);

  private double value;

  protected LXModulator(LX lx) {
    super(lx);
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
