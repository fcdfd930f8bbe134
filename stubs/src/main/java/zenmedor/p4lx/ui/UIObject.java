// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import java.util.*;
import processing.core.PGraphics;
import processing.event.*;
import zenmedor.lx.parameter.*;
import zenmedor.p4lx.P4LX;

public abstract class UIObject {

  public final BooleanParameter visible = new BooleanParameter("Visible", true);
  protected float x, y, width, height;
  UI2dContainer parent;
  private final List<UITimerTask> loopTasks = new ArrayList<>();

  public UI getUI() { return UI.get(); }
  public P4LX getLX() { return UI.get().lx; }
  public float getX() { return this.x; }
  public float getY() { return this.y; }
  public float getWidth() { return this.width; }
  public float getHeight() { return this.height; }
  public boolean isVisible() { return this.visible.isOn(); }
  public UIObject setVisible(boolean visible) { this.visible.setValue(visible); return this; }
  /** Nothing to do: the whole UI is drawn every frame */
  public void redraw() {}
  public UIObject addLoopTask(UITimerTask task) { this.loopTasks.add(task); return this; }
  public UIObject addListener(LXListenableParameter p, LXParameterListener listener) { p.addListener(listener); return this; }
  protected void consumeMousePress() { UI.get().consumed = true; }
  protected void consumeKeyEvent() { UI.get().consumed = true; }
  protected boolean keyEventConsumed() { return UI.get().consumed; }
  protected boolean hasFocus() { return contains(UI.get().focused); }
  void loop(double deltaMs) { this.loopTasks.forEach(task -> task.loop(deltaMs)); }

  boolean contains(UIObject o) { while (o != null && o != this) { o = o.parent; } return o != null; }

  /** Focusable ancestors newly on the focus path are told too */
  public UIObject focus(Event event) {
    UIObject old = UI.get().focused;
    if (old != this) {
      if (old != null) { old.onBlur(); }
      UI.get().focused = this;
      onFocus(event);
      for (UIObject o = this.parent; o != null; o = o.parent) {
        if (o instanceof UIFocus && !o.contains(old)) { o.onFocus(event); }
      }
    }
    return this;
  }

  protected void onDraw(UI ui, PGraphics pg) {}
  protected void onResize() {}
  protected void onFocus(Event event) {}
  protected void onBlur() {}
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {}
  protected void onMouseReleased(MouseEvent mouseEvent, float mx, float my) {}
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {}
  protected void onMouseWheel(MouseEvent mouseEvent, float mx, float my, float delta) {}
  protected void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {}
  protected void onKeyReleased(KeyEvent keyEvent, char keyChar, int keyCode) {}
}
