// Plain stand-in for the engine.
package zenmedor.lx.audio;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

/** No input device here: the meter stays 0 */
public class LXAudioEngine extends LXComponent {

  public final BooleanParameter enabled = new BooleanParameter("Audio Input");
  public final BoundedParameter meter = new BoundedParameter("Meter", 0);

  public LXAudioEngine(LX lx) {
    super(lx, "Audio");
    addFields();
  }
}
