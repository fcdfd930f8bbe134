// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

/** A container clipped to its bounds: a layer or a scroll area */
public class UI2dContext extends UI2dContainer {

  public UI2dContext(UI ui, float x, float y, float w, float h) { super(x, y, w, h); }
}
