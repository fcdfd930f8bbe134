/*
 * Binds three preview parameters. The top row holds a projection button and a 42 pixel perspective
 * box, whose widths plus the 4 pixel gap add up to the content width. Below it, a full-width
 * toggle set selects the mouse mode. The section keeps no state of its own.
 */
package zenmedor.lx.studio.ui.global;

import zenmedor.lx.studio.ui.UIPreviewWindow;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UIDoubleBox;
import zenmedor.p4lx.ui.component.UIToggleSet;

/** The preview's projection, perspective and mouse mode */
public class UICamera extends UICollapsibleSection {

  public UICamera(UI ui, UIPreviewWindow preview, float x, float y, float w) {
    super(ui, x, y, w, 0);
    setTitle("CAMERA");
    setLayout(Layout.VERTICAL);
    setChildSpacing(4);
    UI2dContainer.newHorizontalContainer(16, 4,
      new UIButton(0, 0, getContentWidth() - 46, 16).setParameter(preview.projection),
      new UIDoubleBox(0, 0, 42, 16).setParameter(preview.perspective)
    ).addToContainer(this);
    new UIToggleSet(0, 0, getContentWidth(), 16).setParameter(preview.mouseMode).addToContainer(this);
  }
}
