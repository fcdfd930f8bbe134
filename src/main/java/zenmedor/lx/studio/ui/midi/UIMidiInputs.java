/*
 * Builds one row for each MIDI input present at construction: the input's name, then Ch, Ctl and
 * Sync buttons bound to its channelEnabled, controlEnabled and syncEnabled parameters. When there
 * are no inputs it shows a single placeholder label instead. The rows are not rebuilt afterwards.
 */
package zenmedor.lx.studio.ui.midi;

import zenmedor.lx.midi.LXMidiEngine;
import zenmedor.lx.midi.LXMidiInput;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UILabel;

import processing.core.PConstants;

/** The MIDI inputs, each with its channel, control and sync toggles */
public class UIMidiInputs extends UICollapsibleSection {

  public UIMidiInputs(UI ui, LXMidiEngine midi, float x, float y, float w) {
    super(ui, x, y, w, 0);
    setTitle("MIDI INPUTS");
    setLayout(Layout.VERTICAL);
    setChildSpacing(2);
    for (LXMidiInput input : midi.inputs) {
      // The label's width leaves 98 pixels: 28 + 28 + 36 for the buttons plus three 2 pixel gaps.
      UI2dContainer.newHorizontalContainer(16, 2,
        new UILabel(getContentWidth() - 98, 16, input.getName()).setTextAlignment(PConstants.LEFT, PConstants.CENTER),
        new UIButton(28, 16, input.channelEnabled).setLabel("Ch"),
        new UIButton(28, 16, input.controlEnabled).setLabel("Ctl"),
        new UIButton(36, 16, input.syncEnabled).setLabel("Sync")
      ).addToContainer(this);
    }
    if (midi.inputs.isEmpty()) {
      new UILabel(getContentWidth(), 16, "No MIDI inputs").setFont(ui.theme.getControlFont()).addToContainer(this);
    }
  }
}
