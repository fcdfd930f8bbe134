// Plain stand-in for the engine.
package zenmedor.lx.color;

import zenmedor.lx.*;

public class LXPalette extends LXComponent {

  public final ColorParameter color = new ColorParameter("Color");

  public LXPalette(LX lx) {
    super(lx, "Palette");
    addParameter("color", this.color);
  }
}
