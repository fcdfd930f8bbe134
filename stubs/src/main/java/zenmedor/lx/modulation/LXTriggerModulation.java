// Plain stand-in for the engine.
package zenmedor.lx.modulation;

import zenmedor.lx.parameter.*;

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
