// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

/** A parameter made of sub-parameters; it re-fires whenever one of them changes */
public abstract class AggregateParameter extends LXListenableParameter {

  public final Map<String, LXListenableNormalizedParameter> subparameters = new LinkedHashMap<String, LXListenableNormalizedParameter>();

  protected AggregateParameter(String label) {
    super(label);
  }

  protected <T extends LXListenableNormalizedParameter> T addSubparameter(String path, T parameter) {
    this.subparameters.put(path, parameter);
    parameter.setParentParameter(this);
    parameter.addListener(p -> {
      onSubparameterUpdate(parameter);
      fireListeners();
    });
    return parameter;
  }

  protected void onSubparameterUpdate(LXListenableNormalizedParameter parameter) {}
}
