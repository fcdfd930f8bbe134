// Plain stand-in for the engine.
package zenmedor.lx.midi;

import zenmedor.lx.parameter.BooleanParameter;

public class LXMidiInput {

  private final String name;

  public final BooleanParameter channelEnabled = new BooleanParameter("Channel");
  public final BooleanParameter controlEnabled = new BooleanParameter("Control");
  public final BooleanParameter syncEnabled = new BooleanParameter("Sync");

  public LXMidiInput(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
}
