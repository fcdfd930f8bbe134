// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import java.util.Arrays;
import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.p4lx.ui.*;

public class UIContextButton extends UI2dComponent {

  private String label = "";
  private final UIItemList.ScrollList contextMenu = new UIItemList.ScrollList(getUI(), 0, 0, this.width, 0);

  public UIContextButton(float x, float y, float w, float h) {
    super(x, y, w, h);
    setControlColors();
  }

  public UIContextButton setContextActions(UIContextActions.Action[] actions) { this.contextMenu.setActions(Arrays.asList(actions)); return this; }
  public UIItemList.ScrollList getContextMenu() { return this.contextMenu; }
  public UIContextButton setLabel(String label) { this.label = label; return this; }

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
