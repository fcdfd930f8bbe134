// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.midi;

public abstract class LXMidiMapping {
  public abstract String getDescription();
}
