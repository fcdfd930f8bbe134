// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.parameter;

import java.util.ArrayList;
import java.util.List;

import zenmedor.lx.modulation.LXCompoundModulation;

/** A bounded value plus the sum of its modulations; the base value is what the user sets */
public class CompoundParameter extends BoundedParameter {

  public final List<LXCompoundModulation> modulations = new ArrayList<LXCompoundModulation>();

  public CompoundParameter(String label, double value) {
    super(label, value);
  }

  public CompoundParameter(String label, double value, double min, double max) {
    super(label, value, min, max);
  }

  @Override
  public CompoundParameter setDescription(String description) {
    super.setDescription(description);
    return this;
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
