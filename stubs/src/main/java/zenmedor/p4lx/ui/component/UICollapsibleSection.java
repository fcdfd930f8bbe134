// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.p4lx.ui.*;

public class UICollapsibleSection extends UI2dContainer {

  private static final int TITLE = 20, INSET = 4;
  private final UI2dContainer content;
  private String title = "";
  private boolean expanded = true;

  public UICollapsibleSection(UI ui, float x, float y, float w, float h) {
    super(x, y, w, h);
    setBackgroundColor(ui.theme.getDeviceBackgroundColor()).setBorderRounding(4);
    this.content = new UI2dContainer(INSET, TITLE, w - 2 * INSET, Math.max(0, h - TITLE - INSET)) {
      @Override
      protected void onResize() { fitContent(); }
    };
    setContentTarget(this.content);
    fitContent();
  }

  private void fitContent() { setHeight(this.expanded ? TITLE + this.content.getHeight() + INSET : TITLE); }

  public UICollapsibleSection setTitle(String title) { this.title = title; return this; }

  public UICollapsibleSection setExpanded(boolean expanded) {
    this.expanded = expanded;
    this.content.setVisible(expanded);
    fitContent();
    return this;
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.fill(ui.theme.getControlTextColor());
    pg.textFont(ui.theme.getLabelFont());
    pg.textAlign(LEFT, CENTER);
    pg.text((this.expanded ? "\u25be  " : "\u25b8  ") + this.title, 6, TITLE / 2);
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    if (my < TITLE) { setExpanded(!this.expanded); }
  }
}
