// Plain stand-in for the engine.
package zenmedor.lx.pattern;

import zenmedor.lx.*;
import zenmedor.lx.color.*;
import zenmedor.lx.model.*;
import zenmedor.lx.parameter.CompoundParameter;

@LXCategory("Color")
public class GradientPattern extends LXPattern {

  public final ColorParameter color = new ColorParameter("Color");
  public final CompoundParameter spread = new CompoundParameter("Spread", 120, 0, 360);
  public final CompoundParameter speed = new CompoundParameter("Speed", 30, -180, 180);

  private double phase;

  public GradientPattern(LX lx) {
    super(lx);
    addParameter("color", this.color);
    addParameter("spread", this.spread);
    addParameter("speed", this.speed);
  }

  @Override
  protected void run(double deltaMs) {
    this.phase = (this.phase + this.speed.getValue() * deltaMs / 1000) % 360;
    LXModel model = this.lx.getModel();
    for (LXPoint p : model.points) {
      double x = (model.xRange == 0) ? 0 : (p.x - model.xMin) / model.xRange;
      this.colors[p.index] = LXColor.hsb(this.color.hue.getValue() + this.phase + this.spread.getValue() * x,
        this.color.saturation.getValue(), this.color.brightness.getValue());
    }
  }
}
