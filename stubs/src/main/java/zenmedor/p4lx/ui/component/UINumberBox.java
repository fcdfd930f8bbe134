// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.event.*;

public abstract class UINumberBox extends UIInputBox {

  private float shiftMultiplier = 1, drag;

  protected UINumberBox(float x, float y, float w, float h) {
    super(x, y, w, h);
    enableImmediateEdit(true).setValidCharacters("0123456789.-");
  }

  public UINumberBox setShiftMultiplier(float shiftMultiplier) { this.shiftMultiplier = shiftMultiplier; return this; }

  @Override
  protected String getValueString() {
    if (getParameter() == null) { return ""; }
    double v = getParameter().getValue();
    return (v == Math.rint(v)) ? Long.toString((long) v) : String.format("%.2f", v);
  }

  @Override
  protected void saveEditBuffer(String text) {
    try {
      if (getParameter() != null) { getParameter().setValue(Double.parseDouble(text)); }
    } catch (NumberFormatException notANumber) {}
  }

  private void step(Event event, double steps) {
    if (getParameter() != null && isEnabled()) {
      getParameter().setValue(getParameter().getBaseValue() + steps * (event.isShiftDown() ? this.shiftMultiplier : 1));
    }
  }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    this.drag -= dy;
    step(mouseEvent, (int) (this.drag / 4));
    this.drag %= 4;
  }

  @Override
  protected void onMouseWheel(MouseEvent mouseEvent, float mx, float my, float delta) {
    consumeMousePress();
    step(mouseEvent, -delta);
  }
}
