// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import java.util.*;

/** A parameter made of sub-parameters; it re-fires whenever one of them changes */
public abstract class AggregateParameter extends LXListenableParameter {

  public final Map<String, LXListenableNormalizedParameter> subparameters = new LinkedHashMap<>();

  protected AggregateParameter(String label) {
    super(label);
  }

  protected <T extends LXListenableNormalizedParameter> T addSubparameter(String path, T parameter) {
    this.subparameters.put(path, parameter);
    parameter.setParentParameter(this);
    parameter.addListener(p -> fireListeners());
    return parameter;
  }
}
