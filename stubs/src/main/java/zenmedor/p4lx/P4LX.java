// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx;

import processing.core.PApplet;
import zenmedor.lx.LX;

/** The engine with its Processing applet; the UI hooks itself into the applet's frames */
public class P4LX extends LX {

  public static class Flags extends LX.Flags {
  }

  public final PApplet applet;
  public final Flags flags;

  public P4LX(PApplet applet, Flags flags) {
    super(flags);
    this.applet = applet;
    this.flags = flags;
  }
}
