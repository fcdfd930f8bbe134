// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import java.util.Arrays;
import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.p4lx.ui.*;

/** A labelled button whose click opens the menu of its actions below it */
public class UIContextButton extends UI2dComponent {

  private String label = "";
  private final UIItemList.ScrollList contextMenu = new UIItemList.ScrollList(getUI(), 0, 0, this.width, 0);

  public UIContextButton(float x, float y, float w, float h) {
    super(x, y, w, h);
    setBackgroundColor(getUI().theme.getControlBackgroundColor());
    setBorderColor(getUI().theme.getControlBorderColor());
  }

  public UIContextButton setContextActions(UIContextActions.Action[] actions) { this.contextMenu.setActions(Arrays.asList(actions)); return this; }
  public UIItemList.ScrollList getContextMenu() { return this.contextMenu; }
  public UIContextButton setLabel(String label) { this.label = label; redraw(); return this; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    drawText(ui, pg, this.label, ui.theme.getControlTextColor(), 2);
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    consumeMousePress();
    getUI().showContextOverlay(this.contextMenu.setPosition(this, 0, this.height));
    this.contextMenu.focus(mouseEvent);
  }
}
