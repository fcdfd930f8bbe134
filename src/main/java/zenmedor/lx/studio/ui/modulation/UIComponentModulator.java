package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.LXComponent;
import zenmedor.lx.studio.LXStudio;

/** Section for a source that is not a global modulator, such as the tempo's beat */
public class UIComponentModulator extends UIAbstractGlobalModulator {

  /**
   * Removes itself once its last mapping is removed, unlike a modulator's section.
   */
  public UIComponentModulator(LXStudio.UI ui, LXStudio lx, LXComponent component, float x, float y, float w) {
    super(ui, lx, component, x, y, w);
  }
}
