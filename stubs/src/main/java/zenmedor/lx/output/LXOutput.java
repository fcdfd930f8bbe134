// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.output;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.BoundedParameter;

public class LXOutput extends LXComponent {

  public final BooleanParameter enabled = new BooleanParameter("Live");
  public final BoundedParameter brightness = new BoundedParameter("Brightness", 1);
  public final BoundedParameter framesPerSecond = new BoundedParameter("Output FPS", 60, 1, 300);

  public LXOutput(LX lx) {
    super(lx, "Output");
    addParameter("enabled", this.enabled);
    addParameter("brightness", this.brightness);
    addParameter("framesPerSecond", this.framesPerSecond);
  }
}
