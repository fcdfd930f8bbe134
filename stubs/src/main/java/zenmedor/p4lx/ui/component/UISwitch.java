// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import zenmedor.p4lx.ui.UI;

public class UISwitch extends UIButton {

  public UISwitch(float x, float y) { super(x, y, 40, 42); setBorder(false); setTextAlignment(CENTER, BOTTOM); }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.stroke(ui.theme.getControlBorderColor());
    pg.fill(this.active ? ui.theme.getPrimaryColor() : ui.theme.getControlBackgroundColor());
    pg.rect(6, 2, 28, 28, 4);
    drawText(ui, pg, (getParameter() != null) ? getParameter().getLabel() : "", ui.theme.getControlTextColor(), 0);
  }
}
