/*
 * Shows one row per MIDI mapping: first the mappings present at construction, then each one the
 * MIDI engine reports as added. A reported removal takes that mapping's row out. The rows map
 * links each mapping to its row so removal can find it. A row's × button only asks the engine to
 * remove the mapping; the row itself goes when the engine's removal event arrives.
 */
package zenmedor.lx.studio.ui.midi;

import zenmedor.lx.LX;
import zenmedor.lx.midi.LXMidiEngine;
import zenmedor.lx.midi.LXMidiMapping;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UILabel;

import java.util.HashMap;
import java.util.Map;

import processing.core.PConstants;

/** The MIDI mappings, each with a remove button */
public class UIMidiMappings extends UICollapsibleSection {

  private final Map<LXMidiMapping, UI2dContainer> rows = new HashMap<LXMidiMapping, UI2dContainer>();

  public UIMidiMappings(UI ui, LX lx, float x, float y, float w) {
    super(ui, x, y, w, 0);
    setTitle("MIDI MAPPINGS");
    setLayout(Layout.VERTICAL);
    setChildSpacing(2);
    LXMidiEngine midi = lx.engine.midi;
    for (LXMidiMapping mapping : midi.mappings) {
      addMapping(midi, mapping);
    }
    midi.addMappingListener(new LXMidiEngine.MappingListener() {
      @Override
      public void mappingAdded(LXMidiEngine midi, LXMidiMapping mapping) {
        addMapping(midi, mapping);
      }

      @Override
      public void mappingRemoved(LXMidiEngine midi, LXMidiMapping mapping) {
        // A mapping with no row, such as one reported removed twice, is ignored.
        UI2dContainer row = rows.remove(mapping);
        if (row != null) {
          row.removeFromContainer();
        }
      }
    });
  }

  private void addMapping(LXMidiEngine midi, LXMidiMapping mapping) {
    // The label's width leaves 18 pixels for the 16 pixel button and the 2 pixel gap.
    UI2dContainer row = UI2dContainer.newHorizontalContainer(16, 2,
      new UILabel(getContentWidth() - 18, 16, mapping.getDescription()).setTextAlignment(PConstants.LEFT, PConstants.CENTER),
      new UIButton.Action(0, 0, 16, 16) {
        @Override
        public void onClick() {
          midi.removeMapping(mapping);
        }
      }.setLabel("\u00d7").setDescription("Remove this mapping")
    );
    this.rows.put(mapping, row);
    row.addToContainer(this);
  }
}
