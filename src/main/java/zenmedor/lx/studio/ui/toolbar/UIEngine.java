/*
 * A toolbar section showing the engine's measured frame rate as a whole number, and a PERF button
 * bound to the UI's performanceMode parameter. The label reads "- FPS" until the loop task first
 * rewrites it.
 */
package zenmedor.lx.studio.ui.toolbar;

import zenmedor.lx.LXEngine;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UITimerTask;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UILabel;

import processing.core.PConstants;

/** The engine's actual frame rate and the performance-mode toggle */
public class UIEngine extends UIToolbarSection {

  public UIEngine(LXStudio.UI ui, LXEngine engine) {
    super(ui, 0);
    UILabel fps = (UILabel) new UILabel(0, 2, 52, 18)
      .setLabel("- FPS")
      .setTextAlignment(PConstants.CENTER, PConstants.CENTER)
      .setDescription("Frame rate the engine actually runs at")
      .addToContainer(this);
    addLoopTask(new UITimerTask(2, UITimerTask.Mode.FPS) {
      public void run() {
        // Math.round of the rate gives a whole number, so 59.7 shows as "60 FPS".
        fps.setLabel(Math.round(engine.getActualFrameRate()) + " FPS");
      }
    });
    new UIButton(0, 2, 40, 18)
      .setParameter(ui.performanceMode)
      .setLabel("PERF")
      .addToContainer(this);
  }
}
