// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.lx.parameter.*;
import zenmedor.p4lx.ui.*;

public class UIKnob extends UIParameterControl implements UIFocus {

  public UIKnob(float x, float y, LXListenableNormalizedParameter parameter) {
    super(x, y, 40, 42);
    setTextAlignment(CENTER, BOTTOM);
    bind(parameter);
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.noStroke();
    pg.fill(ui.theme.getControlBackgroundColor());
    pg.arc(20, 16, 28, 28, .75f * PI, 2.25f * PI, PIE);
    pg.fill(isEnabled() ? ui.theme.getPrimaryColor() : ui.theme.getControlDisabledColor());
    // The modulated value
    pg.arc(20, 16, 28, 28, .75f * PI, (.75f + 1.5f * ((LXNormalizedParameter) getParameter()).getNormalizedf()) * PI, PIE);
    pg.fill(ui.theme.getDeviceBackgroundColor());
    pg.ellipse(20, 16, 14, 14);
    drawText(ui, pg, getParameter().getLabel(), ui.theme.getControlTextColor(), 0);
  }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    dragNormalized(mouseEvent, dy);
  }
}
