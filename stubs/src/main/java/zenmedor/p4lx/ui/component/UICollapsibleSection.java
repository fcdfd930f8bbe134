// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.p4lx.ui.*;

/** A titled section: a click on the title bar folds it; its height follows the content below */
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
      protected void onResize() {
        fitContent();
      }
    };
    setContentTarget(this.content);
  }

  private void fitContent() {
    setHeight(this.expanded ? TITLE + this.content.getHeight() + INSET : TITLE);
  }

  public UICollapsibleSection setTitle(String title) { this.title = title; redraw(); return this; }

  public UICollapsibleSection setExpanded(boolean expanded) {
    this.expanded = expanded;
    this.content.setVisible(expanded);
    fitContent();
    return this;
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.noStroke();
    pg.fill(ui.theme.getControlTextColor());
    if (this.expanded) {
      pg.triangle(6, 7, 14, 7, 10, 13);
    } else {
      pg.triangle(7, 6, 13, 10, 7, 14);
    }
    pg.textFont(ui.theme.getLabelFont());
    pg.textAlign(LEFT, CENTER);
    pg.text(this.title, 20, TITLE / 2);
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    if (my < TITLE) { setExpanded(!this.expanded); }
  }
}
