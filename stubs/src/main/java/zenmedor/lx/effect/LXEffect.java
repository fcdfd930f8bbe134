// Plain stand-in for the engine.
package zenmedor.lx.effect;

import zenmedor.lx.*;
import zenmedor.lx.parameter.BooleanParameter;

public abstract class LXEffect extends LXDeviceComponent {

  public final BooleanParameter enabled = new BooleanParameter("Enabled", true);

  protected int[] colors;

  protected LXEffect(LX lx) {
    super(lx);
    addInternalParameter("enabled", this.enabled);
  }

  public void loop(double deltaMs, int[] colors) {
    if (this.enabled.isOn()) {
      this.colors = colors;
      run(deltaMs);
    }
  }

  protected abstract void run(double deltaMs);
}
