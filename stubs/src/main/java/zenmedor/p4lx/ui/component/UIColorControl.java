// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.lx.color.ColorParameter;
import zenmedor.lx.parameter.CompoundParameter;
import zenmedor.p4lx.ui.UI;

/** A colour swatch: a drag sideways turns the hue, up and down the brightness (with shift the saturation) */
public class UIColorControl extends UIParameterControl {

  private final ColorParameter color;

  public UIColorControl(float x, float y, ColorParameter color) {
    super(x, y, 40, 42);
    this.color = color;
    setTextAlignment(CENTER, BOTTOM);
    bind(color);
  }

  public UIColorControl setCorner(UIColorPicker.Corner corner) { return this; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.stroke(ui.theme.getControlBorderColor());
    pg.fill(this.color.getColor() | 0xff000000);
    pg.rect(6, 2, 28, 28, 4);
    drawText(ui, pg, this.color.getLabel(), ui.theme.getControlTextColor(), 0);
  }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    CompoundParameter vertical = mouseEvent.isShiftDown() ? this.color.saturation : this.color.brightness;
    this.color.hue.setNormalized((this.color.hue.getNormalized() + dx * .005 + 1) % 1);
    vertical.setNormalized(vertical.getNormalized() - dy * .005);
  }
}
