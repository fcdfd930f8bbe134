// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import zenmedor.lx.LXComponent;
import zenmedor.lx.parameter.LXParameterListener;

public class UIComponentLabel extends UILabel {

  private LXComponent component;
  private boolean canonical = true;
  private final LXParameterListener listener = p -> update();

  public UIComponentLabel(float x, float y, float w, float h) { super(x, y, w, h); }

  public UIComponentLabel setCanonical(boolean canonical) { this.canonical = canonical; update(); return this; }

  public UIComponentLabel setComponent(LXComponent component) {
    if (this.component != null) { this.component.label.removeListener(this.listener); }
    this.component = component;
    if (component != null) { component.label.addListener(this.listener); }
    update();
    return this;
  }

  private void update() {
    LXComponent c = this.component;
    setLabel((c == null) ? "" : (this.canonical && c.getParent() != null) ? c.getParent().getLabel() + " | " + c.getLabel() : c.getLabel());
  }
}
