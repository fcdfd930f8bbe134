// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import processing.core.*;

public abstract class UI2dComponent extends UIObject implements PConstants {

  protected int backgroundColor, borderColor, focusBackgroundColor, fontColor, borderRounding;
  protected boolean hasBackground, hasBorder, hasFocusBackground, hasFontColor, focusCorners = true;
  protected PFont font;
  protected int textAlignX = CENTER, textAlignY = CENTER;
  protected float textOffsetX, textOffsetY;
  float topMargin, leftMargin;
  private String description;
  private boolean enabled = true;

  protected UI2dComponent(float x, float y, float w, float h) {
    this.x = x;
    this.y = y;
    this.width = w;
    this.height = h;
    this.visible.addListener(p -> changed());
  }

  UI2dComponent changed() { if (this.parent != null) { this.parent.reflow(); } return this; }

  public float getAbsoluteX() { return (this.parent == null) ? this.x : this.parent.getAbsoluteX() + this.x; }
  public float getAbsoluteY() { return (this.parent == null) ? this.y : this.parent.getAbsoluteY() - this.parent.getScrollOffset() + this.y; }
  public boolean isEnabled() { return this.enabled; }
  public String getDescription() { return this.description; }
  public int getBackgroundColor() { return this.backgroundColor; }
  public UI2dComponent setX(float x) { return setPosition(x, this.y); }
  public UI2dComponent setY(float y) { return setPosition(this.x, y); }
  public UI2dComponent setPosition(float x, float y) { this.x = x; this.y = y; return changed(); }
  public UI2dComponent setPosition(UI2dComponent origin, float x, float y) { return setPosition(origin.getAbsoluteX() + x, origin.getAbsoluteY() + y); }
  public UI2dComponent setWidth(float w) { return setSize(w, this.height); }
  public UI2dComponent setHeight(float h) { return setSize(this.width, h); }
  public UI2dComponent setVisible(boolean visible) { super.setVisible(visible); return this; }
  public UI2dComponent setEnabled(boolean enabled) { this.enabled = enabled; return changed(); }
  public UI2dComponent setDescription(String description) { this.description = description; return this; }
  public UI2dComponent setBackground(boolean hasBackground) { this.hasBackground = hasBackground; return changed(); }
  public UI2dComponent setBackgroundColor(int color) { this.backgroundColor = color; return setBackground(true); }
  public UI2dComponent setBorder(boolean hasBorder) { this.hasBorder = hasBorder; return changed(); }
  public UI2dComponent setBorderColor(int color) { this.borderColor = color; return setBorder(true); }
  protected UI2dComponent setControlColors() { return setBackgroundColor(UI.get().theme.getControlBackgroundColor()).setBorderColor(UI.get().theme.getControlBorderColor()); }
  public UI2dComponent setBorderRounding(int rounding) { this.borderRounding = rounding; return changed(); }
  public UI2dComponent setFocusBackgroundColor(int color) { this.focusBackgroundColor = color; this.hasFocusBackground = true; return this; }
  public UI2dComponent setFocusCorners(boolean focusCorners) { this.focusCorners = focusCorners; return this; }
  public UI2dComponent setFont(PFont font) { this.font = font; return changed(); }
  public UI2dComponent setFontColor(int color) { this.fontColor = color; this.hasFontColor = true; return changed(); }
  public UI2dComponent setTextAlignment(int horizontal) { return setTextAlignment(horizontal, this.textAlignY); }
  public UI2dComponent setTextAlignment(int horizontal, int vertical) { this.textAlignX = horizontal; this.textAlignY = vertical; return changed(); }
  public UI2dComponent setTextOffset(float x, float y) { this.textOffsetX = x; this.textOffsetY = y; return changed(); }
  public UI2dComponent setTopMargin(float margin) { this.topMargin = margin; return changed(); }
  public UI2dComponent setLeftMargin(float margin) { this.leftMargin = margin; return changed(); }
  public UI2dComponent addToContainer(UI2dContainer container) { return addToContainer(container, -1); }

  public UI2dComponent setSize(float w, float h) {
    if (w != this.width || h != this.height) {
      this.width = w;
      this.height = h;
      onResize();
      changed();
    }
    return this;
  }

  /** At the index in the container's content; if negative, at the end (or where it is if already there) */
  public UI2dComponent addToContainer(UI2dContainer container, int index) {
    UI2dContainer old = this.parent;
    this.parent = container.getContentTarget();
    if (old != null && old != this.parent) {
      old.children.remove(this);
      old.reflow();
    }
    boolean kept = old == this.parent && index < 0;
    return setContainerIndex(kept ? this.parent.children.indexOf(this) : (index < 0) ? Integer.MAX_VALUE : index);
  }

  public UI2dComponent setContainerIndex(int index) {
    this.parent.children.remove(this);
    this.parent.children.add(Math.max(0, Math.min(index, this.parent.children.size())), this);
    return changed();
  }

  public UI2dComponent removeFromContainer() {
    if (this.parent != null) {
      if (hasFocus()) { UI.get().focused = null; }
      this.parent.children.remove(this);
      changed();
      this.parent = null;
    }
    return this;
  }

  UI2dComponent hit(float mx, float my) {
    return (this.enabled && mx >= 0 && my >= 0 && mx < this.width && my < this.height) ? this : null;
  }

  void draw(UI ui, PGraphics pg) {
    if (!isVisible()) { return; }
    pg.pushMatrix();
    pg.translate(this.x, this.y);
    boolean clip = this instanceof UI2dContext, focus = this.hasFocusBackground && hasFocus();
    if (clip) { ui.pushClip(pg, getAbsoluteX(), getAbsoluteY(), this.width, this.height); }
    if (this.hasBackground || focus) {
      pg.noStroke();
      pg.fill(focus ? this.focusBackgroundColor : this.backgroundColor);
      pg.rect(0, 0, this.width, this.height, this.borderRounding);
    }
    onDraw(ui, pg);
    drawChildren(ui, pg);
    drawBorder(ui, pg);
    if (this.focusCorners && ui.focused == this) {
      pg.stroke(ui.theme.getFocusColor());
      pg.noFill();
      pg.rect(0, 0, this.width - 1, this.height - 1, this.borderRounding);
    }
    if (clip) { ui.popClip(pg); }
    pg.popMatrix();
  }

  void drawChildren(UI ui, PGraphics pg) {}

  protected void drawBorder(UI ui, PGraphics pg) {
    if (this.hasBorder) {
      pg.noFill();
      pg.stroke(this.borderColor);
      pg.rect(0, 0, this.width - 1, this.height - 1, this.borderRounding);
    }
  }

  protected void drawText(UI ui, PGraphics pg, String text, int color, float inset) {
    pg.textFont((this.font != null) ? this.font : ui.theme.getControlFont());
    pg.fill(!this.enabled ? ui.theme.getControlDisabledColor() : this.hasFontColor ? this.fontColor : color);
    pg.textAlign(this.textAlignX, this.textAlignY);
    float ty = (this.textAlignY == TOP) ? inset : (this.textAlignY == BOTTOM) ? this.height - inset : this.height / 2;
    pg.text(clipTextToWidth(pg, text, this.width - 2 * inset), textX(inset) + this.textOffsetX, ty + this.textOffsetY);
  }

  protected float textX(float inset) { return (this.textAlignX == LEFT) ? inset : (this.textAlignX == RIGHT) ? this.width - inset : this.width / 2; }

  protected String clipTextToWidth(PGraphics pg, String text, float width) {
    while (text.length() > 0 && pg.textWidth(text) > width) { text = text.substring(0, text.length() - 1); }
    return text;
  }

  /** Measured without graphics */
  protected static float textWidth(PFont font, String text) {
    float w = 0;
    for (char c : text.toCharArray()) { w += font.width(c) * font.getSize(); }
    return w;
  }
}
