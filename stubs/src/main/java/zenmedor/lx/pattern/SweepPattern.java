// Plain stand-in for the engine.
package zenmedor.lx.pattern;

import zenmedor.lx.*;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.model.*;
import zenmedor.lx.parameter.*;

@LXCategory("Form")
public class SweepPattern extends LXPattern {

  public final CompoundParameter speed = new CompoundParameter("Speed", .5, 0, 4);
  public final CompoundParameter width = new CompoundParameter("Width", .2, .01, 1);
  public final BooleanParameter vertical = new BooleanParameter("Vertical");

  private double position;

  public SweepPattern(LX lx) {
    super(lx);
    addParameter("speed", this.speed);
    addParameter("width", this.width);
    addParameter("vertical", this.vertical);
  }

  @Override
  protected void run(double deltaMs) {
    this.position = (this.position + this.speed.getValue() * deltaMs / 1000) % 1;
    int color = this.lx.engine.palette.color.getColor();
    LXModel model = this.lx.getModel();
    boolean y = this.vertical.isOn();
    double min = y ? model.yMin : model.xMin, range = y ? model.yRange : model.xRange;
    for (LXPoint p : model.points) {
      double d = Math.abs(((range == 0) ? 0 : ((y ? p.y : p.x) - min) / range) - this.position);
      // The bar wraps around
      d = Math.min(d, 1 - d);
      this.colors[p.index] = LXColor.scaleBrightness(color, Math.max(0, 1 - d / this.width.getValue()));
    }
  }
}
