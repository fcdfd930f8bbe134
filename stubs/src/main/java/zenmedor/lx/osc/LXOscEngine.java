// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.osc;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.lx.parameter.StringParameter;

public class LXOscEngine extends LXComponent {

  public final BooleanParameter receiveActive = new BooleanParameter("RX Active");
  public final BooleanParameter transmitActive = new BooleanParameter("TX Active");
  public final DiscreteParameter receivePort = new DiscreteParameter("RX Port", 3030, 1, 65536);
  public final DiscreteParameter transmitPort = new DiscreteParameter("TX Port", 3131, 1, 65536);
  public final StringParameter receiveHost = new StringParameter("RX Host", "0.0.0.0");
  public final StringParameter transmitHost = new StringParameter("TX Host", "localhost");

  public LXOscEngine(LX lx) {
    super(lx, "OSC");
    addParameter("receiveActive", this.receiveActive);
    addParameter("transmitActive", this.transmitActive);
    addParameter("receivePort", this.receivePort);
    addParameter("transmitPort", this.transmitPort);
    addParameter("receiveHost", this.receiveHost);
    addParameter("transmitHost", this.transmitHost);
  }
}
