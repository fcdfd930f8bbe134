/*
 * Builds the full-width top toolbar. A rounded inset pane holds a blank described block, the
 * command, project and tempo sections, and the engine section. reflow keeps project and command
 * just left of center, tempo just right of it, and engine at the right edge. It runs at
 * construction, on every resize, and whenever the scheduler preference changes.
 */
package zenmedor.lx.studio.ui.toolbar;

import zenmedor.lx.LX;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UI2dContext;

public class UIToolbar extends UI2dContext {

  public final static int HEIGHT = 36;

  private static final int MARGIN = 8;
  private static final int PADDING = 4;

  private final UI2dContainer inset;
  public final UICommand command;
  public final UIProject project;
  public final UITempo tempo;
  public final UIEngine engine;

  public UIToolbar(LXStudio.UI ui, LX lx) {
    super(ui, 0, 0, ui.getWidth(), HEIGHT);
    setBackgroundColor(ui.theme.getPaneBackgroundColor());
    this.inset = (UI2dContainer) new UI2dContainer(MARGIN, -PADDING, getWidth() - 2*MARGIN, HEIGHT - PADDING)
      .setPadding(8, 4, 4, 204)
      .setBackgroundColor(ui.theme.getPaneInsetColor())
      .setBorderRounding(4);
    // Later addToContainer(this) calls are directed into the inset through this content target.
    setContentTarget(this.inset);

    // An empty 184-wide block whose only role is to carry a description string.
    new UI2dComponent(0, 0, 184, getContentHeight()) { }
      .setDescription("LX Studio: Designed + Developed by Jane Example. Copyright 2022 Example Arts LLC. (Version 0.4.2-SNAPSHOT)")
      .addToContainer(this);
    this.command = (UICommand) new UICommand(ui, lx).addToContainer(this);
    this.project = (UIProject) new UIProject(ui, lx, 0).addToContainer(this);
    this.tempo = (UITempo) new UITempo(ui, lx, PADDING).addToContainer(this);
    this.engine = new UIEngine(ui, lx.engine);
    this.engine.setX(getContentWidth() - this.engine.getWidth() - 4);
    this.engine.addToContainer(this);

    reflow();
    lx.preferences.schedulerEnabled.addListener(p -> { reflow(); });
  }

  protected void reflow() {
    // For example, with width 1200 the center is 600. A 100-wide project goes to 492, an 80-wide
    // command goes to 492 - 16 - 80 = 396, and tempo goes to 608.
    int center = (int) (this.getWidth() / 2);
    this.project.setX(center - this.project.getWidth() - 8);
    this.command.setX(this.project.getX() - 16 - this.command.getWidth());
    this.tempo.setX(center + 8);
    this.engine.setX(getContentWidth() - this.engine.getWidth() - 4);
  }

  @Override
  protected void onResize() {
    // The inset is resized first so that reflow's getContentWidth sees the new width.
    this.inset.setWidth(getWidth() - 2*MARGIN);
    super.onResize();
    reflow();
  }
}
