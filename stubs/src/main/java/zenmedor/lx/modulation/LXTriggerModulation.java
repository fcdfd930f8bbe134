// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.modulation;

import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.parameter.LXParameterListener;

/** When the source turns on, the target is set on */
public class LXTriggerModulation implements LXParameterListener {

  public final BooleanParameter source;
  public final BooleanParameter target;

  public LXTriggerModulation(BooleanParameter source, BooleanParameter target) {
    this.source = source;
    this.target = target;
  }

  @Override
  public void onParameterChanged(LXParameter parameter) {
    if (this.source.isOn()) {
      this.target.setValue(true);
    }
  }
}
