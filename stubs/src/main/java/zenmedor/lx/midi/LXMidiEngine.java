// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.midi;

import java.util.ArrayList;
import java.util.List;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.midi.surface.LXMidiSurface;

/** No MIDI device here: the lists stay empty */
public class LXMidiEngine extends LXComponent {

  public interface MappingListener {
    public default void mappingAdded(LXMidiEngine engine, LXMidiMapping mapping) {}
    public default void mappingRemoved(LXMidiEngine engine, LXMidiMapping mapping) {}
  }

  public final List<LXMidiInput> inputs = new ArrayList<LXMidiInput>();
  public final List<LXMidiSurface> surfaces = new ArrayList<LXMidiSurface>();
  public final List<LXMidiMapping> mappings = new ArrayList<LXMidiMapping>();

  private final List<MappingListener> mappingListeners = new ArrayList<MappingListener>();

  public LXMidiEngine(LX lx) {
    super(lx, "MIDI");
  }

  public LXMidiEngine addMappingListener(MappingListener listener) {
    this.mappingListeners.add(listener);
    return this;
  }

  public LXMidiEngine removeMapping(LXMidiMapping mapping) {
    this.mappings.remove(mapping);
    for (MappingListener listener : this.mappingListeners) {
      listener.mappingRemoved(this, mapping);
    }
    return this;
  }
}
