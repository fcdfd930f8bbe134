// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.lx.parameter.LXListenableNormalizedParameter;
import zenmedor.p4lx.ui.*;

public class UISlider extends UIParameterControl implements UIFocus {

  public enum Direction { HORIZONTAL, VERTICAL }

  private final boolean vertical;
  private boolean showLabel = true;

  public UISlider(float x, float y, float w, float h) { this(Direction.HORIZONTAL, x, y, w, h); }

  public UISlider(Direction direction, float x, float y, float w, float h) {
    super(x, y, w, h);
    this.vertical = direction == Direction.VERTICAL;
    setControlColors();
  }

  public UISlider setParameter(LXListenableNormalizedParameter parameter) { bind(parameter); return this; }
  public UISlider setShowLabel(boolean showLabel) { this.showLabel = showLabel; return this; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    if (getParameter() != null) {
      float n = (float) getNormalized(), w = this.width - 2, h = this.height - 2;
      pg.noStroke();
      pg.fill(isEnabled() ? ui.theme.getPrimaryColor() : ui.theme.getControlDisabledColor());
      pg.rect(1, this.vertical ? 1 + h * (1 - n) : 1, this.vertical ? w : w * n, this.vertical ? h * n : h);
      drawText(ui, pg, this.showLabel ? getParameter().getLabel() : "", ui.theme.getControlTextColor(), 2);
    }
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    setNormalized(this.vertical ? 1 - my / this.height : mx / this.width);
  }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    onMousePressed(mouseEvent, mx, my);
  }
}
