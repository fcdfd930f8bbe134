// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.audio;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.BoundedParameter;

/** No input device here: the meter stays 0 */
public class LXAudioEngine extends LXComponent {

  public final BooleanParameter enabled = new BooleanParameter("Audio Input");
  public final BoundedParameter meter = new BoundedParameter("Meter", 0);

  public LXAudioEngine(LX lx) {
    super(lx, "Audio");
    addParameter("enabled", this.enabled);
    addParameter("meter", this.meter);
  }
}
