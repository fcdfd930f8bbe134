// Plain stand-in for the engine.
package zenmedor.lx.effect;

import zenmedor.lx.*;
import zenmedor.lx.color.*;
import zenmedor.lx.parameter.CompoundParameter;

@LXCategory("Color")
public class TintEffect extends LXEffect {

  public final ColorParameter color = new ColorParameter("Tint");
  public final CompoundParameter amount = new CompoundParameter("Amount", .5);
  public final CompoundParameter shift = new CompoundParameter("Hue Shift", 0, 0, 360);

  public TintEffect(LX lx) {
    super(lx);
    addParameter("color", this.color);
    addParameter("amount", this.amount);
    addParameter("shift", this.shift);
  }

  @Override
  protected void run(double deltaMs) {
    int tint = this.color.getColor();
    double amount = this.amount.getValue(), shift = this.shift.getValue();
    for (int i = 0; i < this.colors.length; ++i) {
      int c = this.colors[i];
      float b = LXColor.b(c);
      c = LXColor.hsb(LXColor.h(c) + shift, LXColor.s(c), b);
      this.colors[i] = LXColor.lerp(c, LXColor.scaleBrightness(tint, b / 100), amount);
    }
  }
}
