// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import java.util.*;
import processing.core.PGraphics;
import processing.event.MouseEvent;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.p4lx.ui.UI;

public class UIDropMenu extends UIParameterControl {

  public UIDropMenu(float x, float y, float w, float h, DiscreteParameter parameter) {
    super(x, y, w, h);
    setControlColors();
    bind(parameter);
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    drawText(ui, pg, ((DiscreteParameter) getParameter()).getOption(), ui.theme.getControlTextColor(), 12);
    pg.noStroke();
    pg.triangle(this.width - 9, this.height / 2 - 2, this.width - 3, this.height / 2 - 2, this.width - 6, this.height / 2 + 2);
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    DiscreteParameter p = (DiscreteParameter) getParameter();
    List<UIItemList.Item> items = new ArrayList<>();
    for (int i = p.getMinValue(); i <= p.getMaxValue(); ++i) {
      final int value = i;
      items.add(new UIItemList.Item() {
        public String getLabel() { return getOption(p, value); }
        public boolean isActive() { return p.getValuei() == value; }
        public void onActivate() { p.setValue(value); }
      });
    }
    UIItemList.ScrollList menu = new UIItemList.ScrollList(getUI(), 0, 0, this.width, 0).setMenuItems(items);
    consumeMousePress();
    getUI().showContextOverlay(menu.setPosition(this, 0, this.height));
    menu.focus(mouseEvent);
  }
}
