// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import java.util.*;
import processing.core.PGraphics;
import processing.event.*;
import zenmedor.p4lx.ui.*;

/** A list of items, optionally grouped under section titles */
public interface UIItemList {

  public abstract static class Item {
    public abstract String getLabel();
    public Section getSection() { return null; }
    public boolean isActive() { return false; }
    public int getActiveColor(UI ui) { return ui.theme.getPrimaryColor(); }
    public void onFocus() {}
    public void onActivate() {}
  }

  public static class Section {
    private final String label;

    public Section(String label) {
      this.label = label;
    }
  }

  public static class ScrollList extends UI2dScrollContext implements UIItemList, UIFocus {

    private static final int ROW = 16;
    private final List<Item> items = new ArrayList<Item>();
    private final List<Section> sections = new ArrayList<Section>();
    private final List<Object> rows = new ArrayList<Object>();
    private String filter = null;
    private Item focused = null;
    private boolean menu = false;

    public ScrollList(UI ui, float x, float y, float w, float h) {
      super(ui, x, y, w, h);
      setBackgroundColor(ui.theme.getDarkBackgroundColor());
    }

    public ScrollList addItem(Item item) { this.items.add(item); return rebuild(); }
    public ScrollList addSection(Section section) { this.sections.add(section); return rebuild(); }
    public ScrollList setFilter(String filter) { this.filter = (filter == null) ? null : filter.toLowerCase(); return rebuild(); }
    @Override
    protected float getScrollContentHeight() { return this.paddingTop + this.rows.size() * ROW + this.paddingBottom; }

    public ScrollList setItems(List<? extends Item> items) {
      this.items.clear();
      this.items.addAll(items);
      return rebuild();
    }

    public ScrollList clearItems() {
      this.items.clear();
      this.sections.clear();
      return rebuild();
    }

    public ScrollList setMenuItems(List<? extends Item> items) {
      this.menu = true;
      for (Item item : items) {
        setWidth(Math.max(this.width, textWidth(getUI().theme.getControlFont(), item.getLabel()) + 16));
      }
      setMaxHeight(400).setBackgroundColor(getUI().theme.getDeviceFocusedBackgroundColor()).setBorderColor(0xff000000);
      return setItems(items);
    }

    public ScrollList setActions(List<? extends UIContextActions.Action> actions) {
      List<Item> items = new ArrayList<Item>();
      for (UIContextActions.Action action : actions) {
        items.add(new Item() {
          public String getLabel() { return action.getLabel(); }
          public void onActivate() { action.onContextAction(getUI()); }
        });
      }
      return setMenuItems(items);
    }

    private ScrollList rebuild() {
      List<Object> groups = new ArrayList<Object>(this.sections);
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

    private void focusRow(int index) {
      if (index >= 0 && index < this.rows.size() && this.rows.get(index) instanceof Item) {
        this.focused = (Item) this.rows.get(index);
        float top = this.paddingTop + index * ROW;
        setScrollY(Math.max(Math.min(getScrollY(), top), top + ROW - this.height));
        this.focused.onFocus();
      }
    }

    private void activate() {
      if (this.menu) { getUI().hideContextOverlay(); }
      this.focused.onActivate();
    }

    @Override
    protected void onFocus(Event event) {
      for (int i = 0; i < this.rows.size() && !(event instanceof MouseEvent) && !this.rows.contains(this.focused); ++i) {
        focusRow(i);
      }
    }

    @Override
    protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
      int index = (int) Math.floor((my + getScrollY() - this.paddingTop) / ROW);
      if (index >= 0 && index < this.rows.size() && this.rows.get(index) instanceof Item) {
        consumeMousePress();
        focusRow(index);
        if (this.menu || mouseEvent.getCount() == 2) { activate(); }
      }
    }

    @Override
    protected void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
      int index = this.rows.indexOf(this.focused), step = (keyCode == UP) ? -1 : (keyCode == DOWN) ? 1 : 0;
      for (int i = index + step; step != 0 && i >= 0 && i < this.rows.size() && this.rows.indexOf(this.focused) == index; i += step) {
        focusRow(i);
      }
      if (step != 0) {
        consumeKeyEvent();
      } else if (index >= 0 && (keyCode == java.awt.event.KeyEvent.VK_ENTER || keyCode == java.awt.event.KeyEvent.VK_SPACE)) {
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
        Item item = (this.rows.get(i) instanceof Item) ? (Item) this.rows.get(i) : null;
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
