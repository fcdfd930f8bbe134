// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import zenmedor.lx.parameter.LXNormalizedParameter;
import zenmedor.p4lx.ui.*;

/** A normalized value's level, repainted every frame while shown; a modulation source */
public class UIMeter extends UI2dComponent implements UIModulationSource {

  private final LXNormalizedParameter parameter;

  public UIMeter(UI ui, LXNormalizedParameter parameter, float x, float y, float w, float h) {
    super(x, y, w, h);
    this.parameter = parameter;
    setBackgroundColor(ui.theme.getControlBackgroundColor());
    setBorderColor(ui.theme.getControlBorderColor());
  }

  @Override
  public LXNormalizedParameter getModulationSource() {
    return this.parameter;
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    float h = (this.height - 2) * this.parameter.getNormalizedf();
    redraw();
    pg.noStroke();
    pg.fill(ui.theme.getPrimaryColor());
    pg.rect(1, this.height - 1 - h, this.width - 2, h);
  }
}
