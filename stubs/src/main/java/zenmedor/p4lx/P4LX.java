// Plain stand-in for the UI toolkit.
package zenmedor.p4lx;

import processing.core.PApplet;
import zenmedor.lx.LX;

public class P4LX extends LX {

  public static class Flags extends LX.Flags {
  }

  public final PApplet applet;
  public final Flags flags;

  public P4LX(PApplet applet, Flags flags) { super(flags); this.applet = applet; this.flags = flags; }
}
