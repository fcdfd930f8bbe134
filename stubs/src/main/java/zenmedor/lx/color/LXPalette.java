// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.color;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;

public class LXPalette extends LXComponent {

  public final ColorParameter color = new ColorParameter("Color");

  public LXPalette(LX lx) {
    super(lx, "Palette");
    addParameter("color", this.color);
  }
}
