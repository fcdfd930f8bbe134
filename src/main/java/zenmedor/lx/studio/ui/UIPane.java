/*
 * Lays out a side pane that runs from below the toolbar down to the help bar, with a row of
 * equal-width tabs drawn across its top. The constructor builds one vertical scroll section per
 * name, placed below the tabs, and only the first starts visible. A press in the tab row maps its
 * x position to a tab, and setActiveSection then shows that section alone. onResize keeps every
 * section as tall as the pane minus the tab row.
 */
package zenmedor.lx.studio.ui;

import zenmedor.lx.studio.LXStudio;
import zenmedor.lx.studio.ui.toolbar.UIToolbar;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContext;
import zenmedor.p4lx.ui.UI2dScrollContext;

import processing.core.PConstants;
import processing.core.PGraphics;
import processing.event.MouseEvent;

/**
 * A full-height side pane below the toolbar, with a row of tabs on top; each tab shows its own
 * scrolling section.
 */
public class UIPane extends UI2dContext {

  /**
   * Height of the tab row; each section starts this far down.
   */
  private static final int TAB_HEIGHT = 20;
  private static final int PADDING = 4;

  private final String[] names;
  public final UI2dScrollContext[] sections;
  /**
   * Index into names and sections. It starts at 0 to match the one section built visible.
   */
  private int activeSection = 0;

  protected UIPane(LXStudio.UI ui, LXStudio lx, String[] names, float x, float w) {
    super(ui, x, UIToolbar.HEIGHT, w, ui.getHeight() - UIToolbar.HEIGHT - LXStudio.UI.HELP_HEIGHT);
    setBackgroundColor(ui.theme.getPaneBackgroundColor());
    this.names = names;
    this.sections = new UI2dScrollContext[names.length];
    for (int i = 0; i < names.length; ++i) {
      this.sections[i] = (UI2dScrollContext) new UI2dScrollContext(ui, 0, TAB_HEIGHT, w, getHeight() - TAB_HEIGHT)
        .setLayout(Layout.VERTICAL)
        .setPadding(PADDING)
        .setChildSpacing(PADDING)
        .setVisible(i == 0)
        .addToContainer(this);
    }
  }

  /**
   * An index outside 0 to length - 1 is still stored, and it leaves every section hidden.
   */
  public UIPane setActiveSection(int index) {
    this.activeSection = index;
    for (int i = 0; i < this.sections.length; ++i) {
      this.sections[i].setVisible(i == index);
    }
    redraw();
    return this;
  }

  @Override
  protected void onResize() {
    super.onResize();
    // Called from the superclass constructor too, before the sections exist.
    if (this.sections != null) {
      for (UI2dScrollContext section : this.sections) {
        section.setHeight(getHeight() - TAB_HEIGHT);
      }
    }
  }

  @Override
  public void onDraw(UI ui, PGraphics pg) {
    // Tabs share the width equally; a 240 pixel pane with three names gives 80 pixel tabs.
    float tw = this.width / this.names.length;
    pg.textFont(ui.theme.getLabelFont());
    pg.textAlign(PConstants.CENTER, PConstants.CENTER);
    for (int i = 0; i < this.names.length; ++i) {
      pg.noStroke();
      pg.fill(i == this.activeSection ? ui.theme.getPaneInsetColor() : ui.theme.getPaneBackgroundColor());
      // Each tab is inset one pixel on each side and rounded only at its top corners.
      pg.rect(i * tw + 1, 2, tw - 2, TAB_HEIGHT - 2, 4, 4, 0, 0);
      pg.fill(i == this.activeSection ? ui.theme.getControlTextColor() : ui.theme.getControlDisabledColor());
      pg.text(this.names[i], i * tw + tw / 2, TAB_HEIGHT / 2 + 1);
    }
  }

  @Override
  public void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    super.onMousePressed(mouseEvent, mx, my);
    if (my < TAB_HEIGHT) {
      // With width 240 and three tabs, mx 170 gives 170 / 80 = tab 2. The min keeps a press on the
      // far right edge, where the division gives 3, on the last tab.
      setActiveSection(Math.min(this.names.length - 1, (int) (mx / (this.width / this.names.length))));
    }
  }
}
