// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import java.util.*;
import processing.core.PGraphics;
import processing.event.*;
import zenmedor.p4lx.ui.*;

public interface UIItemList {

  abstract class Item {
    public abstract String getLabel();
    public Section getSection() { return null; }
    public boolean isActive() { return false; }
    public int getActiveColor(UI ui) { return ui.theme.getPrimaryColor(); }
    public void onFocus() {}
    public void onActivate() {}
  }

  class Section {
    private final String label;

    public Section(String label) { this.label = label; }
  }

  class ScrollList extends UI2dScrollContext implements UIItemList, UIFocus {

    private static final int ROW = 16;
    private final List<Item> items = new ArrayList<>();
    private final List<Section> sections = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    private String filter;
    private Item focused;
    private boolean menu;

    public ScrollList(UI ui, float x, float y, float w, float h) {
      super(ui, x, y, w, h);
      setBackgroundColor(ui.theme.getDarkBackgroundColor());
    }

    public ScrollList addItem(Item item) { this.items.add(item); return rebuild(); }
    public ScrollList addSection(Section section) { this.sections.add(section); return rebuild(); }
    public ScrollList setFilter(String filter) { this.filter = (filter == null) ? null : filter.toLowerCase(); return rebuild(); }
    @Override
    protected float getScrollContentHeight() { return this.paddingTop + this.rows.size() * ROW + this.paddingBottom; }

    public ScrollList setItems(List<? extends Item> items) { this.items.clear(); this.items.addAll(items); return rebuild(); }

    public ScrollList clearItems() { this.items.clear(); this.sections.clear(); return rebuild(); }

    public ScrollList setMenuItems(List<? extends Item> items) {
      this.menu = true;
      for (Item item : items) { setWidth(Math.max(this.width, textWidth(getUI().theme.getControlFont(), item.getLabel()) + 16)); }
      setMaxHeight(400).setBackgroundColor(getUI().theme.getDeviceFocusedBackgroundColor()).setBorderColor(0xff000000);
      return setItems(items);
    }

    public ScrollList setActions(List<? extends UIContextActions.Action> actions) { return setMenuItems(actions); }

    private ScrollList rebuild() {
      List<Object> groups = new ArrayList<>(this.sections);
      groups.add(0, null);
      this.rows.clear();
      for (Object section : groups) {
        for (Item item : this.items) {
          if (item.getSection() == section && (this.filter == null || item.getLabel().toLowerCase().contains(this.filter))) {
            if (section != null && !this.rows.contains(section)) { this.rows.add(section); }
            this.rows.add(item);
          }
        }
      }
      setScrollHeight(getScrollContentHeight());
      return this;
    }

    private boolean focusRow(int index) {
      if (index < 0 || index >= this.rows.size() || !(this.rows.get(index) instanceof Item)) { return false; }
      this.focused = (Item) this.rows.get(index);
      float top = this.paddingTop + index * ROW;
      setScrollY(Math.max(Math.min(getScrollY(), top), top + ROW - this.height));
      this.focused.onFocus();
      return true;
    }

    private void activate() { if (this.menu) { getUI().hideContextOverlay(); } this.focused.onActivate(); }

    @Override
    protected void onFocus(Event event) {
      for (int i = 0; i < this.rows.size() && !(event instanceof MouseEvent) && !this.rows.contains(this.focused); ++i) { focusRow(i); }
    }

    @Override
    protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
      if (focusRow((int) Math.floor((my + getScrollY() - this.paddingTop) / ROW))) {
        consumeMousePress();
        if (this.menu || mouseEvent.getCount() == 2) { activate(); }
      }
    }

    @Override
    protected void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
      int index = this.rows.indexOf(this.focused), step = (keyCode == UP) ? -1 : (keyCode == DOWN) ? 1 : 0;
      for (int i = index + step; step != 0 && i >= 0 && i < this.rows.size() && !focusRow(i); i += step) {}
      if (step != 0) {
        consumeKeyEvent();
      } else if (index >= 0 && (keyCode == ENTER || keyCode == ' ')) {
        consumeKeyEvent();
        activate();
      }
    }

    @Override
    protected void onDraw(UI ui, PGraphics pg) {
      float w = this.width - this.paddingLeft - this.paddingRight;
      pg.textFont(ui.theme.getControlFont());
      for (int i = 0; i < this.rows.size(); ++i) {
        float y = this.paddingTop + i * ROW - getScrollY();
        Item item = (this.rows.get(i) instanceof Item row) ? row : null;
        String label = (item != null) ? item.getLabel() : ((Section) this.rows.get(i)).label;
        pg.noStroke();
        if (item != null && (item.isActive() || item == this.focused)) {
          pg.fill(item.isActive() ? item.getActiveColor(ui) : hasFocus() ? ui.theme.getSelectionColor() : ui.theme.getControlBackgroundColor());
          pg.rect(this.paddingLeft, y, w, ROW);
        }
        if (item != null && item.isActive() && item == this.focused) {
          pg.stroke(ui.theme.getFocusColor());
          pg.noFill();
          pg.rect(this.paddingLeft, y, w - 1, ROW - 1);
        }
        float indent = (item != null && item.getSection() != null) ? 12 : 4;
        pg.fill((item != null) ? ui.theme.getControlTextColor() : ui.theme.getLabelColor());
        pg.textAlign(LEFT, CENTER);
        pg.text(clipTextToWidth(pg, label, w - indent - 2), this.paddingLeft + indent, y + ROW / 2f);
      }
    }
  }
}
