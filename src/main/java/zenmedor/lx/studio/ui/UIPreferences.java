/*
 * Builds a fixed-width panel that pairs a label with an on/off button for each of several boolean
 * preferences, stacked vertically beneath a title. show centres it horizontally near the top of
 * the window and opens it as a context overlay.
 */
package zenmedor.lx.studio.ui;

import zenmedor.lx.color.LXColor;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UILabel;
import processing.core.PConstants;

public class UIPreferences extends UI2dContainer {

  private static final int PADDING = 8;

  /**
   * One row in the panel. As a non-static inner class it reads the outer panel's content width, so
   * the outer padding must already be set when a row is built.
   */
  private class Preference extends UI2dContainer {
    private static final int HEIGHT = 16;

    private Preference(UI ui, String label, BooleanParameter parameter) {
      // The row is 14 pixels tall while its label and button are 16, so the 8-pixel child spacing
      // between rows looks slightly tighter.
      super(0, 0, UIPreferences.this.getContentWidth(), HEIGHT-2);
      new UILabel(PADDING, 0, 160, 16)
        .setLabel(label)
        .setTextAlignment(PConstants.LEFT, PConstants.CENTER)
        .setFont(ui.theme.getControlFont())
        .addToContainer(this);
      // The button sits right after the 160-wide label, at x 168, and toggles the given parameter
      // directly.
      new UIButton(PADDING + 160, 0, 50, 16)
        .setActiveLabel("On")
        .setInactiveLabel("Off")
        .setParameter(parameter)
        .addToContainer(this);
    }
  }

  public UIPreferences(UI ui, LXStudio lx) {
    super(0, 0, 224, 0);
    setBackgroundColor(ui.theme.getDeviceBackgroundColor());
    setBorderColor(LXColor.BLACK);
    setBorderRounding(4);
    // Rows stack in the order they are added below, with 8 pixels between them.
    setLayout(Layout.VERTICAL);
    setPadding(0, PADDING, PADDING, PADDING);
    setChildSpacing(PADDING);

    // The title is inset by the padding on each side of the content width: 224 - 16 - 16 = 192.
    float x = PADDING, w = getContentWidth() - PADDING*2;
    new UILabel(x, 0, w, 16).setLabel("PREFERENCES").addToContainer(this);
    new Preference(ui, "Show Help Bar", lx.preferences.showHelpBar).addToContainer(this);
    new Preference(ui, "Focus Channel when Cue Active", lx.preferences.focusChannelOnCue).addToContainer(this);
    new Preference(ui, "Auto-Focus Active Pattern", lx.preferences.focusActivePattern).addToContainer(this);
    new Preference(ui, "Send Cue to Live Output", lx.preferences.sendCueToOutput).addToContainer(this);
    new Preference(ui, "Enable Project Scheduler", lx.preferences.schedulerEnabled).addToContainer(this);
  }

  public void show(UI ui) {
    // Centres horizontally and drops one tenth of the way down; for a 1000 by 800 window that
    // gives x 500 - 112 = 388 and y 80.
    setPosition(ui.getWidth()/2 - this.width/2, ui.getHeight() / 10);
    ui.showContextOverlay(this);
  }
}
