// Plain stand-in for the engine.
package zenmedor.lx.midi;

import java.util.*;

import zenmedor.lx.*;
import zenmedor.lx.midi.surface.LXMidiSurface;

/** No MIDI device here: the lists stay empty */
public class LXMidiEngine extends LXComponent {

  public interface MappingListener {
    default void mappingAdded(LXMidiEngine engine, LXMidiMapping mapping) {}
    default void mappingRemoved(LXMidiEngine engine, LXMidiMapping mapping) {}
  }

  public final List<LXMidiInput> inputs = new ArrayList<>();
  public final List<LXMidiSurface> surfaces = new ArrayList<>();
  public final List<LXMidiMapping> mappings = new ArrayList<>();

  private final List<MappingListener> mappingListeners = new ArrayList<>();

  public LXMidiEngine(LX lx) {
    super(lx, "MIDI");
  }

  public LXMidiEngine addMappingListener(MappingListener listener) {
    this.mappingListeners.add(listener);
    return this;
  }

  public LXMidiEngine removeMapping(LXMidiMapping mapping) {
    this.mappings.remove(mapping);
    this.mappingListeners.forEach(l -> l.mappingRemoved(this, mapping));
    return this;
  }
}
