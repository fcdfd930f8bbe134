// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.*;
import processing.event.MouseEvent;
import zenmedor.lx.parameter.*;
import zenmedor.p4lx.ui.*;

public class UIButton extends UIParameterControl implements UITriggerSource {

  public static class Action extends UIButton {
    public Action(float x, float y, float w, float h) { super(x, y, w, h); setMomentary(true); }

    @Override
    protected void onToggle(boolean on) {
      if (on) { onClick(); }
    }

    public void onClick() {}
  }

  public static class Trigger extends UIButton {
    public Trigger(UI ui, float x, float y) { super(x, y, 16, 12); setMomentary(true).setLabel("\u25b8"); }
  }

  protected boolean active;
  private boolean momentary, triggerable;
  private String label = "", activeLabel, inactiveLabel;
  private int activeColor = getUI().theme.getPrimaryColor(), inactiveColor = getUI().theme.getControlBackgroundColor();
  private Integer activeFontColor;
  private BooleanParameter controlTarget;

  public UIButton(float x, float y, float w, float h) {
    super(x, y, w, h);
    setBorderColor(getUI().theme.getControlBorderColor());
  }

  public UIButton(float w, float h, LXListenableNormalizedParameter parameter) { this(0, 0, w, h); setParameter(parameter); }

  public UIButton setParameter(LXListenableNormalizedParameter parameter) { bind(parameter); return this; }
  public UIButton removeParameter() { return setParameter(null); }
  public UIButton setLabel(String label) { this.label = label; return this; }
  public UIButton setActiveLabel(String label) { this.activeLabel = label; return this; }
  public UIButton setInactiveLabel(String label) { this.inactiveLabel = label; return this; }
  public UIButton setActiveColor(int color) { this.activeColor = color; return this; }
  public UIButton setInactiveColor(int color) { this.inactiveColor = color; return this; }
  public UIButton setActiveFontColor(int color) { this.activeFontColor = color; return this; }
  /** No image icons: the label stands in */
  public UIButton setIcon(PImage icon) { return this; }
  public UIButton setMomentary(boolean momentary) { this.momentary = momentary; return this; }
  public UIButton setTriggerable(boolean triggerable) { this.triggerable = triggerable; return this; }
  public UIButton setControlTarget(BooleanParameter target) { this.controlTarget = target; return this; }
  protected void onToggle(boolean on) {}

  private BooleanParameter getBoolean() {
    return (getParameter() instanceof BooleanParameter p) ? p : null;
  }

  @Override
  public BooleanParameter getTriggerSource() {
    return !this.triggerable ? null : (this.controlTarget != null) ? this.controlTarget : getBoolean();
  }

  @Override
  protected void onParameterChanged() { this.active = (getBoolean() != null) ? getBoolean().isOn() : this.active; }

  private boolean isMomentary() {
    return this.momentary || (getBoolean() != null && getBoolean().getMode() == BooleanParameter.Mode.MOMENTARY);
  }

  private void setActive(boolean active) {
    this.active = active;
    if (getBoolean() != null) { getBoolean().setValue(active); }
    onToggle(active);
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    if (getParameter() instanceof DiscreteParameter p && mouseEvent.getButton() != RIGHT) {
      p.increment();
    } else if (mouseEvent.getButton() != RIGHT) {
      setActive(isMomentary() || !this.active);
    }
  }

  @Override
  protected void onMouseReleased(MouseEvent mouseEvent, float mx, float my) {
    if (isMomentary() && this.active) { setActive(false); }
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.noStroke();
    pg.fill(this.active ? this.activeColor : this.inactiveColor);
    pg.rect(0, 0, this.width, this.height, this.borderRounding);
    String text = (this.active && this.activeLabel != null) ? this.activeLabel : (!this.active && this.inactiveLabel != null) ? this.inactiveLabel
      : (getParameter() instanceof DiscreteParameter p && this.label.isEmpty()) ? p.getOption() : this.label;
    drawText(ui, pg, text, (this.active && this.activeFontColor != null) ? this.activeFontColor : ui.theme.getControlTextColor(), 1);
  }
}
