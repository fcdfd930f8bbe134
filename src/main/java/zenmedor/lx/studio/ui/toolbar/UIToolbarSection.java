/*
 * Base for toolbar sections: a 22-high rounded container whose children are laid out horizontally
 * with 2-pixel padding and spacing.
 */
package zenmedor.lx.studio.ui.toolbar;

import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;

public abstract class UIToolbarSection extends UI2dContainer {

  public final static int HEIGHT = 22;

  protected static final int PADDING = 2;
  /**
   * (36 - 22) / 2 = 7 centers sections vertically.
   */
  private static final int Y = (UIToolbar.HEIGHT - HEIGHT) / 2;

  protected UIToolbarSection(UI ui, float x) {
    super(x, Y, 0, HEIGHT);
    setBackgroundColor(ui.theme.getDeviceBackgroundColor());
    setBorderRounding(PADDING);
    setLayout(Layout.HORIZONTAL);
    setPadding(PADDING);
    setChildSpacing(PADDING);
  }
}
