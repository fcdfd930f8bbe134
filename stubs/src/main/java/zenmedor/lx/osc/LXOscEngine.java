// Plain stand-in for the engine.
package zenmedor.lx.osc;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

public class LXOscEngine extends LXComponent {

  public final BooleanParameter receiveActive = new BooleanParameter("RX Active");
  public final BooleanParameter transmitActive = new BooleanParameter("TX Active");
  public final DiscreteParameter receivePort = new DiscreteParameter("RX Port", 3030, 1, 65536);
  public final DiscreteParameter transmitPort = new DiscreteParameter("TX Port", 3131, 1, 65536);
  public final StringParameter receiveHost = new StringParameter("RX Host", "0.0.0.0");
  public final StringParameter transmitHost = new StringParameter("TX Host", "localhost");

  public LXOscEngine(LX lx) {
    super(lx, "OSC");
    addFields();
  }
}
