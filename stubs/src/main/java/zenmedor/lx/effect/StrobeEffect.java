// Plain stand-in for the engine.
package zenmedor.lx.effect;

import zenmedor.lx.*;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.parameter.*;

@LXCategory("Utility")
public class StrobeEffect extends LXEffect {

  public final CompoundParameter speed = new CompoundParameter("Speed", 4, .5, 20);
  public final CompoundParameter depth = new CompoundParameter("Depth", 1);
  public final BooleanParameter sync = new BooleanParameter("Sync");

  private double phase;

  public StrobeEffect(LX lx) {
    super(lx);
    addParameter("speed", this.speed);
    addParameter("depth", this.depth);
    addParameter("sync", this.sync);
  }

  @Override
  protected void run(double deltaMs) {
    this.phase = this.sync.isOn() ? this.lx.engine.tempo.basis() : (this.phase + this.speed.getValue() * deltaMs / 1000) % 1;
    if (this.phase >= .5) {
      for (int i = 0; i < this.colors.length; ++i) {
        this.colors[i] = LXColor.scaleBrightness(this.colors[i], 1 - this.depth.getValue());
      }
    }
  }
}
