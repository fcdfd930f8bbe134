// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import java.util.*;
import processing.event.MouseEvent;
import zenmedor.lx.parameter.*;
import zenmedor.p4lx.ui.*;

public abstract class UIParameterControl extends UI2dComponent implements UIContextActions {

  private LXListenableParameter parameter;
  private boolean contextActions = true;
  private final LXParameterListener listener = p -> onParameterChanged();

  protected UIParameterControl(float x, float y, float w, float h) { super(x, y, w, h); }

  public static String getDescription(LXParameter p) {
    return p.getLabel() + ((p.getDescription() != null) ? ": " + p.getDescription() : "");
  }

  protected static String getOption(DiscreteParameter p, int value) {
    return (p.getOptions() != null) ? p.getOptions()[value - p.getMinValue()] : Integer.toString(value);
  }

  @Override
  public String getDescription() {
    return (super.getDescription() != null || this.parameter == null) ? super.getDescription() : getDescription(this.parameter);
  }

  public LXListenableParameter getParameter() { return this.parameter; }
  public UIParameterControl setEnableContextActions(boolean enabled) { this.contextActions = enabled; return this; }
  protected void onParameterChanged() {}

  protected void bind(LXListenableParameter parameter) {
    if (this.parameter != null) { this.parameter.removeListener(this.listener); }
    this.parameter = parameter;
    if (parameter != null) { parameter.addListener(this.listener); }
    onParameterChanged();
  }

  protected double getNormalized() {
    if (this.parameter instanceof BoundedParameter p) {
      return (p.getMax() == p.getMin()) ? 0 : (p.getBaseValue() - p.getMin()) / (p.getMax() - p.getMin());
    }
    return (this.parameter instanceof LXNormalizedParameter p) ? p.getNormalized() : 0;
  }

  protected void setNormalized(double normalized) {
    if (this.parameter != null && isEnabled()) { ((LXNormalizedParameter) this.parameter).setNormalized(normalized); }
  }

  protected void dragNormalized(MouseEvent mouseEvent, float dy) {
    setNormalized(getNormalized() - dy * (mouseEvent.isShiftDown() ? .001 : .005));
  }

  @Override
  protected void onMouseWheel(MouseEvent mouseEvent, float mx, float my, float delta) {
    if (this.parameter instanceof BoundedParameter) {
      consumeMousePress();
      dragNormalized(mouseEvent, 4 * delta);
    }
  }

  @Override
  public List<Action> getContextActions() {
    List<Action> actions = new ArrayList<>();
    if (this.contextActions && this.parameter != null) {
      actions.add(new Action("Reset") {
        @Override
        public void onContextAction(UI ui) { parameter.reset(); }
      });
    }
    return actions;
  }
}
