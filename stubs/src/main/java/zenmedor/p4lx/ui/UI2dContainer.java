// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import java.util.*;
import processing.core.PGraphics;
import processing.event.KeyEvent;

public class UI2dContainer extends UI2dComponent implements Iterable<UIObject> {

  public enum Layout { NONE, VERTICAL, HORIZONTAL }
  public enum ArrowKeyFocus { NONE, VERTICAL, HORIZONTAL }

  final List<UI2dComponent> children = new ArrayList<>();
  private UI2dContainer contentTarget = this;
  Layout layout = Layout.NONE;
  private ArrowKeyFocus arrowKeyFocus = ArrowKeyFocus.NONE;
  protected float paddingTop, paddingRight, paddingBottom, paddingLeft;
  private float childSpacing;

  public UI2dContainer(float x, float y, float w, float h) { super(x, y, w, h); }

  public static UI2dContainer newHorizontalContainer(float h, float spacing, UI2dComponent ... children) {
    return new UI2dContainer(0, 0, 0, h).setLayout(Layout.HORIZONTAL).setChildSpacing(spacing).addChildren(children);
  }

  public static UI2dContainer newVerticalContainer(float w, float spacing, UI2dComponent ... children) {
    return new UI2dContainer(0, 0, w, 0).setLayout(Layout.VERTICAL).setChildSpacing(spacing).addChildren(children);
  }

  @Override
  public UI2dContainer addToContainer(UI2dContainer container) { super.addToContainer(container); return this; }
  public UI2dContainer getContentTarget() { return this.contentTarget; }
  public List<UI2dComponent> getChildren() { return Collections.unmodifiableList(this.contentTarget.children); }
  public float getContentWidth() { return this.contentTarget.width; }
  public float getContentHeight() { return this.contentTarget.height; }
  public UI2dContainer setArrowKeyFocus(ArrowKeyFocus arrowKeyFocus) { this.contentTarget.arrowKeyFocus = arrowKeyFocus; return this; }
  public UI2dContainer setPadding(float padding) { return setPadding(padding, padding, padding, padding); }
  public UI2dContainer setPadding(float vertical, float horizontal) { return setPadding(vertical, horizontal, vertical, horizontal); }
  float getScrollOffset() { return 0; }
  void fitHeight(float height) { setHeight(height); }

  @Override
  public Iterator<UIObject> iterator() { return new ArrayList<UIObject>(this.contentTarget.children).iterator(); }

  public UI2dContainer addChildren(UI2dComponent ... children) {
    for (UI2dComponent child : children) { child.addToContainer(this); }
    return this;
  }

  public UI2dContainer addTopLevelComponent(UI2dComponent child) {
    UI2dContainer target = this.contentTarget;
    this.contentTarget = this;
    child.addToContainer(this);
    this.contentTarget = target;
    return this;
  }

  public UI2dContainer setContentTarget(UI2dContainer target) {
    target.addToContainer(this);
    this.contentTarget = target;
    return this;
  }

  public UI2dContainer setLayout(Layout layout) { this.contentTarget.layout = layout; this.contentTarget.reflow(); return this; }

  public UI2dContainer setChildSpacing(float childSpacing) { this.contentTarget.childSpacing = childSpacing; this.contentTarget.reflow(); return this; }

  public UI2dContainer setPadding(float top, float right, float bottom, float left) {
    UI2dContainer t = this.contentTarget;
    t.paddingTop = top;
    t.paddingRight = right;
    t.paddingBottom = bottom;
    t.paddingLeft = left;
    t.reflow();
    return this;
  }

  void reflow() {
    if (this.layout == Layout.NONE) { return; }
    boolean vertical = this.layout == Layout.VERTICAL;
    float start = vertical ? this.paddingTop : this.paddingLeft, pos = start;
    for (UI2dComponent child : this.children) {
      if (child.isVisible() && vertical) {
        child.y = pos + child.topMargin;
        pos = child.y + child.height + this.childSpacing;
      } else if (child.isVisible()) {
        child.x = pos + child.leftMargin;
        pos = child.x + child.width + this.childSpacing;
      }
    }
    pos += ((pos > start) ? -this.childSpacing : 0) + (vertical ? this.paddingBottom : this.paddingRight);
    if (vertical) { fitHeight(pos); } else { setWidth(pos); }
  }

  void arrowKeyFocus(KeyEvent keyEvent, int keyCode, UIObject from) {
    boolean v = this.arrowKeyFocus == ArrowKeyFocus.VERTICAL, h = this.arrowKeyFocus == ArrowKeyFocus.HORIZONTAL;
    int step = (v && keyCode == UP || h && keyCode == LEFT) ? -1 : (v && keyCode == DOWN || h && keyCode == RIGHT) ? 1 : 0;
    for (int i = this.children.indexOf(from) + step; step != 0 && i >= 0 && i < this.children.size(); i += step) {
      UI2dComponent child = this.children.get(i);
      if (child.isVisible() && child instanceof UIFocus) {
        consumeKeyEvent();
        child.focus(keyEvent);
        return;
      }
    }
  }

  @Override
  void loop(double deltaMs) {
    super.loop(deltaMs);
    for (UI2dComponent child : new ArrayList<>(this.children)) {
      if (child.isVisible()) { child.loop(deltaMs); }
    }
  }

  @Override
  UI2dComponent hit(float mx, float my) {
    UI2dComponent self = super.hit(mx, my);
    for (int i = this.children.size() - 1; i >= 0 && isEnabled() && (self != null || !(this instanceof UI2dContext)); --i) {
      UI2dComponent child = this.children.get(i);
      UI2dComponent hit = child.isVisible() ? child.hit(mx - child.x, my + getScrollOffset() - child.y) : null;
      if (hit != null) { return hit; }
    }
    return self;
  }

  @Override
  void drawChildren(UI ui, PGraphics pg) {
    pg.translate(0, -getScrollOffset());
    for (UI2dComponent child : this.children) { child.draw(ui, pg); }
    pg.translate(0, getScrollOffset());
  }
}
