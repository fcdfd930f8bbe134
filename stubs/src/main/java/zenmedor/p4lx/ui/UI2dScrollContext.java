// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import processing.event.MouseEvent;

/** Scrolled by wheel or drag; with a max height it grows with its content up to it */
public class UI2dScrollContext extends UI2dContext {

  private float scrollY, scrollHeight, maxHeight;

  public UI2dScrollContext(UI ui, float x, float y, float w, float h) { super(ui, x, y, w, h); }

  public UI2dScrollContext setMaxHeight(float maxHeight) {
    this.maxHeight = maxHeight;
    setScrollHeight(this.scrollHeight);
    return this;
  }

  protected void setScrollHeight(float scrollHeight) {
    this.scrollHeight = scrollHeight;
    if (this.maxHeight > 0) { setHeight(Math.min(scrollHeight, this.maxHeight)); }
  }

  protected float getScrollY() { return Math.max(0, Math.min(this.scrollY, this.scrollHeight - this.height)); }
  protected void setScrollY(float scrollY) { this.scrollY = scrollY; this.scrollY = getScrollY(); }
  @Override
  float getScrollOffset() { return getScrollY(); }
  @Override
  void fitHeight(float height) { setScrollHeight(height); }

  @Override
  void reflow() {
    super.reflow();
    if (this.layout == Layout.NONE) { setScrollHeight(getScrollContentHeight()); }
  }

  protected float getScrollContentHeight() {
    float bottom = 0;
    for (UI2dComponent child : this.children) { bottom = child.isVisible() ? Math.max(bottom, child.y + child.height) : bottom; }
    return bottom;
  }

  @Override
  protected void onMouseWheel(MouseEvent mouseEvent, float mx, float my, float delta) {
    if (this.scrollHeight > this.height) {
      consumeMousePress();
      setScrollY(getScrollY() + 16 * delta);
    }
  }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    setScrollY(getScrollY() - dy);
  }
}
