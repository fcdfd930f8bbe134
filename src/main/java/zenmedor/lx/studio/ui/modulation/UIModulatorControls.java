/*
 * Implementations build one modulator type's controls into a UIModulator, and the default helpers
 * give them a shared layout. Columns are vertical containers as tall as the parent's content, and
 * thin lines can divide them. Buttons, number boxes, drop menus and labels are made at one shared
 * width and height. Every helper creates its component at position 0,0.
 */
package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.BoundedParameter;
import zenmedor.lx.parameter.EnumParameter;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UIDoubleBox;
import zenmedor.p4lx.ui.component.UIDropMenu;
import zenmedor.p4lx.ui.component.UILabel;

import processing.core.PConstants;
import processing.core.PGraphics;

/**
 * Builds the body of one modulator type into its UIModulator; the helpers lay controls out in
 * columns.
 */
public interface UIModulatorControls<T extends LXModulator> {

  /**
   * Width of a default column and of each control made by the new... helpers; CONTROL_HEIGHT is
   * their height.
   */
  public static final int COLUMN_WIDTH = 48;
  public static final int CONTROL_HEIGHT = 16;

  /**
   * UIModulator's constructor calls this once, with itself and the modulator it shows; the body is
   * built by adding components to uiModulator.
   */
  public void buildModulatorControls(LXStudio.UI ui, UIModulator uiModulator, T modulator);

  /**
   * A 48-wide column with no title.
   */
  public default UI2dContainer addColumn(UI2dContainer container, UI2dComponent ... components) {
    return addColumn(container, COLUMN_WIDTH, null, components);
  }

  /** A vertical column of the given width, under an optional title */
  public default UI2dContainer addColumn(UI2dContainer container, float width, String label, UI2dComponent ... components) {
    // The height is read from the container when the column is made, so the container's content
    // height should be final by then.
    UI2dContainer column = new UI2dContainer(0, 0, width, container.getContentHeight())
      .setLayout(UI2dContainer.Layout.VERTICAL)
      .setChildSpacing(2);
    if (label != null) {
      new UILabel(0, 0, width, 12)
        .setLabel(label)
        .setTextAlignment(PConstants.CENTER, PConstants.TOP)
        .addToContainer(column);
    }
    // Every component is set to the column's width, whatever width it was made with. With a title,
    // the components follow the 12-high label, 2 apart.
    for (UI2dComponent component : components) {
      component.setWidth(width);
      component.addToContainer(column);
    }
    column.addToContainer(container);
    return column;
  }

  public default void addVerticalBreak(LXStudio.UI ui, UI2dContainer container) {
    // A component one wide and as tall as the container's content, drawing a single line in the
    // theme's border colour down its left edge.
    new UI2dComponent(0, 0, 1, container.getContentHeight()) {
      @Override
      public void onDraw(UI ui, PGraphics pg) {
        pg.stroke(ui.theme.getControlBorderColor());
        pg.line(0, 0, 0, this.height - 1);
      }
    }.addToContainer(container);
  }

  public default UIButton newButton(BooleanParameter parameter) {
    // The button shows the parameter's own label as its text.
    return new UIButton(0, 0, COLUMN_WIDTH, CONTROL_HEIGHT).setParameter(parameter).setLabel(parameter.getLabel());
  }

  public default UIDoubleBox newDoubleBox(BoundedParameter parameter) {
    return (UIDoubleBox) new UIDoubleBox(0, 0, COLUMN_WIDTH, CONTROL_HEIGHT).setParameter(parameter);
  }

  public default UIDropMenu newEnumBox(EnumParameter<?> parameter) {
    return new UIDropMenu(0, 0, COLUMN_WIDTH, CONTROL_HEIGHT, parameter);
  }

  /**
   * A label 12 high in the theme's control font, centred across the column width and aligned to
   * the top.
   */
  public default UILabel controlLabel(LXStudio.UI ui, String label) {
    return (UILabel) new UILabel(0, 0, COLUMN_WIDTH, 12)
      .setLabel(label)
      .setFont(ui.theme.getControlFont())
      .setTextAlignment(PConstants.CENTER, PConstants.TOP);
  }

}
