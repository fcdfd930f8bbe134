// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import zenmedor.lx.parameter.DiscreteParameter;

public class UIIntegerBox extends UINumberBox {

  public UIIntegerBox(float x, float y, float w, float h) { super(x, y, w, h); }

  public UIIntegerBox(float w, float h, DiscreteParameter parameter) { this(0, 0, w, h); setParameter(parameter); }

  public UIIntegerBox setParameter(DiscreteParameter parameter) { bind(parameter); return this; }
}
