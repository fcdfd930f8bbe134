/*
 * Builds the control panel for a Timer modulator as two stacked rows. The first row holds hour,
 * minute and second boxes for the trigger time, followed by an indicator bound to triggerOut. The
 * second row holds one toggle for each day of the week.
 */
package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.modulator.Timer;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UIIntegerBox;
import zenmedor.p4lx.ui.component.UILabel;

public class UITimer implements UIModulatorControls<Timer> {

  @Override
  public void buildModulatorControls(LXStudio.UI ui, UIModulator uiModulator, Timer timer) {
    uiModulator.setLayout(UI2dContainer.Layout.VERTICAL);
    uiModulator.setChildSpacing(3);

    UI2dContainer.newHorizontalContainer(16, 2,
      new UILabel(50, 11, "Trigger at").setFont(ui.theme.getControlFont()),
      new UIIntegerBox(24, 16, timer.time.hours),
      new UILabel(10, 11, "h"),
      new UIIntegerBox(24, 16, timer.time.minutes),
      new UILabel(10, 11, "m"),
      new UIIntegerBox(24, 16, timer.time.seconds),
      new UILabel(10, 11, "s"),
      new Indicator(ui, timer.triggerOut).setLeftMargin(30)
    ).addToContainer(uiModulator);

    // Each button gets its own width (27 to 30 pixels, 196 in total) so that labels such as "Wed"
    // fit.
    UI2dContainer.newHorizontalContainer(16, 2,
      dayButton(ui, 28, timer.sunday, "Sun"),
      dayButton(ui, 28, timer.monday, "Mon"),
      dayButton(ui, 27, timer.tuesday, "Tue"),
      dayButton(ui, 30, timer.wednesday, "Wed"),
      dayButton(ui, 27, timer.thursday, "Thu"),
      dayButton(ui, 28, timer.friday, "Fri"),
      dayButton(ui, 28, timer.saturday, "Sat")
    ).addToContainer(uiModulator);


  }

  /**
   * An enabled day shows its abbreviation on the control background color, and a disabled day
   * shows "-". This lets the row be read at a glance.
   */
  private UIButton dayButton(LXStudio.UI ui, int width, BooleanParameter param, String label) {
    return new UIButton(width, 16, param)
      .setActiveColor(ui.theme.getControlBackgroundColor())
      .setInactiveLabel("-")
      .setActiveLabel(label)
      .setActiveFontColor(ui.theme.getControlTextColor());
  }

  /**
   * A 12×12 rounded square offset 2 pixels down, which centers it vertically in the 16-pixel row
   * because (16 − 12) / 2 = 2.
   */
  private class Indicator extends UI2dComponent {
    Indicator(LXStudio.UI ui, BooleanParameter bool) {
      super(0, 2, 12, 12);
      setBorderRounding(4);
      setDescription("Indicator will show when the timer is active");
      bool.addListener(p -> {
        // The indicator uses the primary theme color while the boolean is on, and the plain
        // control background while it is off.
        setBackgroundColor(bool.isOn() ? ui.theme.getPrimaryColor() : ui.theme.getControlBackgroundColor());
      }, true);

    }
  }
}
