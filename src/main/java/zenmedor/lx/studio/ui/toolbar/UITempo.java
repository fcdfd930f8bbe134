/*
 * Builds a toolbar section of tempo controls, each bound to a parameter of the engine's tempo: a
 * clock source menu, a momentary TAP button, a BPM box, momentary nudge down and up buttons, and a
 * beat blinker. Every child is given x 0 and is placed, in the order added, by the horizontal
 * layout inherited from the section.
 */
package zenmedor.lx.studio.ui.toolbar;

import zenmedor.lx.LX;
import zenmedor.lx.Tempo;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.parameter.LXParameterListener;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UIMouseEvent;
import zenmedor.p4lx.ui.UITimerTask;
import zenmedor.p4lx.ui.UITriggerSource;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UIDoubleBox;
import zenmedor.p4lx.ui.component.UIDropMenu;
import zenmedor.p4lx.ui.component.UIParameterControl;

import processing.core.PConstants;
import processing.core.PGraphics;
import processing.event.MouseEvent;

public class UITempo extends UIToolbarSection {

  /**
   * Round indicator that pulses with the beat while tempo is enabled. A plain click toggles tempo
   * on or off. A command-click starts mapping it as a trigger source for the tempo's trigger
   * parameter.
   */
  private class Blinker extends UI2dComponent implements UITriggerSource {

    private final Tempo tempo;

    Blinker(UI ui, Tempo tempo, float x, float y, float w, float h) {
      super(x, y, w, h);
      setBackgroundColor(ui.theme.getControlBackgroundColor());
      this.tempo = tempo;
      // Redraws at 14 fps only while tempo is enabled, so the fade animates without cost when it
      // is off.
      addLoopTask(new UITimerTask(14, UITimerTask.Mode.FPS) {
        public void run() {
          if (tempo.enabled.isOn()) {
            redraw();
          }
        }
      });
      // Forces one redraw whenever enabled changes, because the timer stops redrawing once tempo
      // is off and the dot must still switch to the disabled color.
      tempo.enabled.addListener(new LXParameterListener() {
        public void onParameterChanged(LXParameter p) {
          redraw();
        }
      });
    }

    @Override
    public void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
      // A command-click maps this as a trigger source instead of toggling tempo.
      if (UIMouseEvent.isCommand(mouseEvent)) {
        getUI().mapTriggerSource(this);
      } else {
        this.tempo.enabled.toggle();
      }
    }

    @Override
    public void onDraw(UI ui, PGraphics pg) {
      pg.noStroke();
      if (this.tempo.enabled.isOn()) {
        int fill = ui.theme.getPrimaryColor();
        // Alpha fades out over the course of each beat
        fill = (fill & 0x00ffffff) | ((int) ((1. - tempo.basis()) * 255) << 24);
        pg.fill(fill);
      } else {
        pg.fill(ui.theme.getControlDisabledColor());
      }
      pg.ellipseMode(PConstants.CENTER);
      // Draws an 8-pixel circle centered in the 18x18 box.
      pg.ellipse(this.width/2, this.height/2, 8, 8);
    }

    @Override
    public String getDescription() {
      return UIParameterControl.getDescription(this.tempo.enabled);
    }

    @Override
    public BooleanParameter getTriggerSource() {
      return this.tempo.trigger;
    }
  }

  public UITempo(UI ui, LX lx, float x) {
    super(ui, x);

    new UIDropMenu(0, 2, 36, 18, lx.engine.tempo.clockSource)
    .setTextAlignment(PConstants.LEFT, PConstants.CENTER)
    .setTextOffset(0, 1)
    .addToContainer(this);

    new UIButton(0, 2, 36, 18).setParameter(lx.engine.tempo.tap).setLabel("TAP").setMomentary(true).addToContainer(this);

    // Mouse drags edit the BPM in absolute rather than normalized steps, and holding shift scales
    // changes by 0.1 for fine tuning.
    new UIDoubleBox(0, 2, 42, 18)
    .setParameter(lx.engine.tempo.bpm)
    .setNormalizedMouseEditing(false)
    .setShiftMultiplier(.1f)
    .addToContainer(this);

    new UIButton(0, 2, 18, 18).setParameter(lx.engine.tempo.nudgeDown).setLabel("\u25c4").setMomentary(true).addToContainer(this);

    new UIButton(0, 2, 18, 18).setParameter(lx.engine.tempo.nudgeUp).setLabel("\u25ba").setMomentary(true).addToContainer(this);

    new Blinker(ui, lx.engine.tempo, 0, 2, 18, 18).addToContainer(this);
  }
}
