// Plain stand-in for the engine.
package zenmedor.lx.midi;

public abstract class LXMidiMapping {
  public abstract String getDescription();
}
