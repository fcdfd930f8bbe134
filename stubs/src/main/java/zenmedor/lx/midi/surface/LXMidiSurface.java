// Plain stand-in for the engine.
package zenmedor.lx.midi.surface;

import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.parameter.BooleanParameter;

public abstract class LXMidiSurface {

  public final BooleanParameter enabled = new BooleanParameter("Enabled");

  public abstract String getName();

  public abstract LXDeviceComponent getFocusedDevice();

  public abstract int getRemoteControlStart();

  public abstract int getRemoteControlLength();

  public abstract boolean isRemoteControlAux();
}
