/*
 * Puts three output-engine controls in one row: a Live/Off button for enabled, a brightness slider
 * without a label, and a frames-per-second box. The slider is the content width minus 92 pixels
 * wide, which covers the 40 and 44 pixel controls plus two 4 pixel gaps.
 */
package zenmedor.lx.studio.ui.model;

import zenmedor.lx.LX;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UIDoubleBox;
import zenmedor.p4lx.ui.component.UISlider;

/** Live output on/off, its brightness and its frame rate */
public class UIOutputManager extends UICollapsibleSection {

  public UIOutputManager(UI ui, LX lx, float w) {
    super(ui, 0, 0, w, 0);
    setTitle("OUTPUT");
    setLayout(Layout.VERTICAL);
    UI2dContainer.newHorizontalContainer(16, 4,
      new UIButton(0, 0, 40, 16).setParameter(lx.engine.output.enabled).setActiveLabel("Live").setInactiveLabel("Off"),
      new UISlider(0, 0, getContentWidth() - 92, 16).setParameter(lx.engine.output.brightness).setShowLabel(false),
      new UIDoubleBox(0, 0, 44, 16).setParameter(lx.engine.output.framesPerSecond).setNormalizedMouseEditing(false)
    ).addToContainer(this);
  }
}
