// Plain stand-in for the engine.
package zenmedor.lx.output;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

public class LXOutput extends LXComponent {

  public final BooleanParameter enabled = new BooleanParameter("Live");
  public final BoundedParameter brightness = new BoundedParameter("Brightness", 1);
  public final BoundedParameter framesPerSecond = new BoundedParameter("Output FPS", 60, 1, 300);

  public LXOutput(LX lx) {
    super(lx, "Output");
    addFields();
  }
}
