// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import zenmedor.lx.color.ColorParameter;
import zenmedor.p4lx.ui.*;

/** An overlay of hue, saturation and brightness sliders for a colour parameter */
public class UIColorPicker extends UI2dContainer {

  public enum Corner { TOP_LEFT, TOP_RIGHT }

  UIColorPicker(UI ui, ColorParameter color) {
    super(0, 0, 120, 0);
    setBackgroundColor(ui.theme.getDeviceFocusedBackgroundColor()).setBorderColor(0xff000000);
    setLayout(Layout.VERTICAL).setPadding(4).setChildSpacing(4);
    addChildren(new UISlider(4, 0, 112, 16).setParameter(color.hue),
      new UISlider(4, 0, 112, 16).setParameter(color.saturation),
      new UISlider(4, 0, 112, 16).setParameter(color.brightness));
  }
}
