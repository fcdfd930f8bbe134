// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.event.MouseEvent;
import zenmedor.lx.parameter.BoundedParameter;

public class UIDoubleBox extends UINumberBox {

  private boolean normalizedMouseEditing = true;

  public UIDoubleBox(float x, float y, float w, float h) { super(x, y, w, h); }

  public UIDoubleBox setParameter(BoundedParameter parameter) { bind(parameter); return this; }
  public UIDoubleBox setNormalizedMouseEditing(boolean enabled) { this.normalizedMouseEditing = enabled; return this; }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    if (this.normalizedMouseEditing) {
      dragNormalized(mouseEvent, dy);
    } else {
      super.onMouseDragged(mouseEvent, mx, my, dx, dy);
    }
  }
}
