/*
 * Lists the MIDI control surfaces present at construction. Each row is a 16 pixel toggle for the
 * surface's enabled parameter followed by its name across the remaining width. When there are no
 * surfaces, a placeholder label is shown instead. The rows are built once and not refreshed.
 */
package zenmedor.lx.studio.ui.midi;

import zenmedor.lx.midi.LXMidiEngine;
import zenmedor.lx.midi.surface.LXMidiSurface;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UILabel;

import processing.core.PConstants;

/** The MIDI control surfaces, each with its enabled toggle */
public class UIMidiSurfaces extends UICollapsibleSection {

  public UIMidiSurfaces(UI ui, LXMidiEngine midi, float x, float y, float w) {
    super(ui, x, y, w, 0);
    setTitle("MIDI SURFACES");
    setLayout(Layout.VERTICAL);
    setChildSpacing(2);
    for (LXMidiSurface surface : midi.surfaces) {
      UI2dContainer.newHorizontalContainer(16, 2,
        new UIButton(16, 16, surface.enabled),
        new UILabel(getContentWidth() - 18, 16, surface.getName()).setTextAlignment(PConstants.LEFT, PConstants.CENTER)
      ).addToContainer(this);
    }
    if (midi.surfaces.isEmpty()) {
      new UILabel(getContentWidth(), 16, "No MIDI surfaces").setFont(ui.theme.getControlFont()).addToContainer(this);
    }
  }
}
