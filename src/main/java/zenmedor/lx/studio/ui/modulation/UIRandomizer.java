/*
 * Builds the control panel for a Randomizer modulator. It lays out three columns of boxes and
 * buttons bound to the randomizer's parameters, separated by vertical breaks, and puts a level
 * meter at the right edge. A listener on tempoSync switches which timing controls are visible: the
 * base and random interval boxes, or the tempo lock and division controls. The meter is also
 * registered as the panel's modulation source UI.
 */
package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.modulator.Randomizer;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIMeter;

public class UIRandomizer implements UIModulatorControls<Randomizer> {

  @Override
  public void buildModulatorControls(LXStudio.UI ui, UIModulator uiModulator, Randomizer randomizer) {
    uiModulator.setContentHeight(108);
    uiModulator.setLayout(UI2dContainer.Layout.HORIZONTAL);
    uiModulator.setChildSpacing(8);
    // The interval and tempo widgets are kept in locals so the sync listener can toggle them. The
    // chance box and label stay visible in both modes, so they are not captured.
    UI2dComponent period, random, periodLabel, lock, division, divisionLabel;
    addColumn(uiModulator,
      newButton(randomizer.tempoSync).setInactiveLabel("Interval"),
      period = newDoubleBox(randomizer.periodMs).setTopMargin(4),
      random = newDoubleBox(randomizer.randomMs),
      periodLabel = controlLabel(ui, "Base+Rnd").setTopMargin(-2),
      lock = newButton(randomizer.tempoLock).setTopMargin(4),
      division = newEnumBox(randomizer.tempoDivision),
      divisionLabel = controlLabel(ui, "Division").setTopMargin(-2),
      newDoubleBox(randomizer.chance),
      controlLabel(ui, "Chance").setTopMargin(-2)
    ).setChildSpacing(4);
    // Show either the interval controls or the tempo controls, depending on sync
    randomizer.tempoSync.addListener(p -> {
      // When sync is on, the tempo lock and division controls show and the millisecond period
      // controls hide. When sync is off, the reverse happens. Exactly one set is visible at a
      // time.
      boolean sync = randomizer.tempoSync.isOn();
      period.setVisible(!sync);
      random.setVisible(!sync);
      periodLabel.setVisible(!sync);
      lock.setVisible(sync);
      division.setVisible(sync);
      divisionLabel.setVisible(sync);
    }, true);
    addVerticalBreak(ui, uiModulator);
    addColumn(uiModulator, 50, "Levels",
      newDoubleBox(randomizer.max),
      controlLabel(ui, "Max"),
      newDoubleBox(randomizer.min),
      controlLabel(ui, "Min")
    );
    addVerticalBreak(ui, uiModulator);
    addColumn(uiModulator,
      newButton(randomizer.damping),
      newDoubleBox(randomizer.speed),
      controlLabel(ui, "Speed"),
      newDoubleBox(randomizer.accel),
      controlLabel(ui, "Accel")
    );
    // The meter is 12 pixels wide and starts at content width minus 12, so it sits against the
    // right edge. With a content width of 200, x is 188. Its height is read from the content
    // height of 108 set at the start, so it must be created after that call.
    UIMeter meter = new UIMeter(ui, randomizer, uiModulator.getContentWidth() - 12, 0, 12, uiModulator.getContentHeight());
    meter.addToContainer(uiModulator);
    uiModulator.setModulationSourceUI(meter);
  }
}
