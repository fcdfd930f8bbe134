// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import zenmedor.lx.parameter.LXNormalizedParameter;
import zenmedor.p4lx.ui.*;

public class UIMeter extends UI2dComponent implements UIModulationSource {

  private final LXNormalizedParameter parameter;

  public UIMeter(UI ui, LXNormalizedParameter parameter, float x, float y, float w, float h) {
    super(x, y, w, h);
    this.parameter = parameter;
    setControlColors();
  }

  @Override
  public LXNormalizedParameter getModulationSource() { return this.parameter; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    float h = (this.height - 2) * this.parameter.getNormalizedf();
    pg.noStroke();
    pg.fill(ui.theme.getPrimaryColor());
    pg.rect(1, this.height - 1 - h, this.width - 2, h);
  }
}
