// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.p4lx.ui.UI;

public class UIToggleSet extends UIParameterControl {

  public UIToggleSet(float x, float y, float w, float h) { super(x, y, w, h); }

  public UIToggleSet setParameter(DiscreteParameter parameter) { bind(parameter); return this; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    DiscreteParameter p = (DiscreteParameter) getParameter();
    float w = this.width / p.getRange();
    pg.textFont(ui.theme.getControlFont());
    pg.textAlign(CENTER, CENTER);
    for (int i = 0, value = p.getMinValue(); value <= p.getMaxValue(); ++i, ++value) {
      pg.stroke(ui.theme.getControlBorderColor());
      pg.fill((p.getValuei() == value) ? ui.theme.getPrimaryColor() : ui.theme.getControlBackgroundColor());
      pg.rect(i * w, 0, w, this.height - 1);
      pg.fill(ui.theme.getControlTextColor());
      pg.text(clipTextToWidth(pg, getOption(p, value), w - 2), i * w + w / 2, this.height / 2);
    }
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    DiscreteParameter p = (DiscreteParameter) getParameter();
    p.setValue(p.getMinValue() + (int) (mx * p.getRange() / this.width));
  }
}
