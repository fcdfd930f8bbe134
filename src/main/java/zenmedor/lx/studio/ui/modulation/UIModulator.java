/*
 * A container that starts zero high and lets the controls built for its modulator's type fill it;
 * its height stays 0 until setContentHeight is called. As a modulation source it reports the
 * modulator itself, or, once another source UI is set, whatever that UI reports.
 */
package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.parameter.LXNormalizedParameter;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UIModulationSource;

/**
 * The body of a modulator's section, filled by the modulator type's controls. In modulation
 * mapping a press on it picks the modulator as the source.
 */
public class UIModulator extends UI2dContainer implements UIModulationSource {

  private final LXModulator modulator;
  /**
   * When set, this takes over as the answer of getModulationSource; null means the modulator
   * itself is the source.
   */
  private UIModulationSource modulationSourceUI = null;

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public UIModulator(LXStudio.UI ui, LXModulator modulator, float x, float y, float w) {
    super(x, y, w, 0);
    this.modulator = modulator;
    UIModulatorControls controls = ui.instantiateModulatorControls(modulator);
    // A modulator type may have no controls; the body then stays empty and zero high.
    if (controls != null) {
      controls.buildModulatorControls(ui, this, modulator);
    }
  }

  public UIModulator setContentHeight(float h) {
    setHeight(h);
    return this;
  }

  public UIModulator setModulationSourceUI(UIModulationSource modulationSourceUI) {
    this.modulationSourceUI = modulationSourceUI;
    return this;
  }

  @Override
  public LXNormalizedParameter getModulationSource() {
    return (this.modulationSourceUI != null) ? this.modulationSourceUI.getModulationSource() : this.modulator;
  }
}
