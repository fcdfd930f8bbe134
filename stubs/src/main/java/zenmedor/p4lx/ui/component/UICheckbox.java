// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.p4lx.ui.UI;

public class UICheckbox extends UIButton {

  public UICheckbox(float x, float y, BooleanParameter parameter) { super(x, y, 10, 10); setParameter(parameter); }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.noStroke();
    pg.fill(this.active ? ui.theme.getPrimaryColor() : ui.theme.getControlBackgroundColor());
    pg.rect(2, 2, this.width - 4, this.height - 4);
  }
}
