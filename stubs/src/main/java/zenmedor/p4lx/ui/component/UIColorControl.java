// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.lx.color.ColorParameter;
import zenmedor.p4lx.ui.UI;

/** A knob-sized swatch of a colour parameter; a click opens a picker beside it */
public class UIColorControl extends UIParameterControl {

  private final ColorParameter color;
  private UIColorPicker.Corner corner = UIColorPicker.Corner.TOP_RIGHT;

  public UIColorControl(float x, float y, ColorParameter color) {
    super(x, y, 40, 42);
    this.color = color;
    setTextAlignment(CENTER, BOTTOM);
    bind(color);
  }

  public UIColorControl setCorner(UIColorPicker.Corner corner) { this.corner = corner; return this; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.stroke(ui.theme.getControlBorderColor());
    pg.fill(this.color.getColor() | 0xff000000);
    pg.rect(6, 2, 28, 28, 4);
    drawText(ui, pg, this.color.getLabel(), ui.theme.getControlTextColor(), 0);
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    UIColorPicker picker = new UIColorPicker(getUI(), this.color);
    getUI().showContextOverlay(picker.setPosition(this, (this.corner == UIColorPicker.Corner.TOP_LEFT) ? -picker.getWidth() : this.width, 0));
  }
}
