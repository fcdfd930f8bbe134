// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import java.util.*;

import zenmedor.lx.modulation.LXCompoundModulation;

/** A bounded value plus the sum of its modulations; the base value is what the user sets */
public class CompoundParameter extends BoundedParameter {

  public final List<LXCompoundModulation> modulations = new ArrayList<>();

  public CompoundParameter(String label, double value) {
    super(label, value);
  }

  public CompoundParameter(String label, double value, double min, double max) {
    super(label, value, min, max);
  }

  @Override
  public double getValue() {
    double value = getBaseValue();
    for (LXCompoundModulation modulation : this.modulations) {
      value += modulation.source.getNormalized() * modulation.range.getValue() * (getMax() - getMin());
    }
    return updateValue(value);
  }
}
