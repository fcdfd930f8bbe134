// Plain stand-in for the engine.
package zenmedor.lx.color;

import zenmedor.lx.parameter.*;

public class ColorParameter extends AggregateParameter {

  public final CompoundParameter hue = addSubparameter("hue", new CompoundParameter("Hue", 0, 0, 360));
  public final CompoundParameter saturation = addSubparameter("saturation", new CompoundParameter("Saturation", 100, 0, 100));
  public final CompoundParameter brightness = addSubparameter("brightness", new CompoundParameter("Brightness", 100, 0, 100));

  public ColorParameter(String label) {
    this(label, LXColor.hsb(0, 100, 100));
  }

  public ColorParameter(String label, int color) {
    super(label);
    this.hue.setValue(LXColor.h(color));
    this.saturation.setValue(LXColor.s(color));
    this.brightness.setValue(LXColor.b(color));
  }

  public int getColor() {
    return LXColor.hsb(this.hue.getValue(), this.saturation.getValue(), this.brightness.getValue());
  }
}
