package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.studio.LXStudio;

/** Section of a global modulator: its body above the list of its mappings */
public class UIGlobalModulator extends UIAbstractGlobalModulator {

  public UIGlobalModulator(LXStudio.UI ui, LXStudio lx, LXModulator modulator, float w) {
    super(ui, lx, modulator, 0, 0, w);
    // Index 0 puts the modulator's body above the mappings container added by the base.
    new UIModulator(ui, modulator, 0, 0, getContentWidth()).addToContainer(this, 0);
  }
}
