// Plain stand-in for the engine.
package zenmedor.lx;

import zenmedor.lx.parameter.*;

public class Tempo extends LXComponent {

  /** Only the internal clock runs here */
  public enum ClockSource {
    INT, MIDI, OSC
  }

  /** Note lengths; the multiplier is how many fit in one beat */
  public enum Division {
    WHOLE(.25), HALF(.5), QUARTER(1), EIGHTH(2), SIXTEENTH(4);

    public final double multiplier;

    Division(double multiplier) {
      this.multiplier = multiplier;
    }

    @Override
    public String toString() {
      return "1/" + (int) (4 * this.multiplier);
    }
  }

  public final EnumParameter<ClockSource> clockSource = new EnumParameter<>("Clock", ClockSource.INT);
  public final BoundedParameter bpm = new BoundedParameter("BPM", 120, 20, 300);
  public final TriggerParameter tap = new TriggerParameter("Tap");
  public final BooleanParameter nudgeUp = new BooleanParameter("Nudge+").setMode(BooleanParameter.Mode.MOMENTARY);
  public final BooleanParameter nudgeDown = new BooleanParameter("Nudge-").setMode(BooleanParameter.Mode.MOMENTARY);
  public final BooleanParameter enabled = new BooleanParameter("Enabled");
  public final TriggerParameter trigger = new TriggerParameter("Beat");

  private double basis;
  private long firstTap, lastTap;
  private int taps;

  public Tempo(LX lx) {
    super(lx);
    addFields();
    this.tap.addListener(p -> {
      if (this.tap.isOn()) {
        tap(System.currentTimeMillis());
      }
    });
  }

  /** From three taps on, bpm follows their average interval */
  private void tap(long now) {
    if (now - this.lastTap > 2000) {
      this.firstTap = now;
      this.taps = 0;
    } else if (++this.taps >= 2) {
      this.bpm.setValue(60000. * this.taps / (now - this.firstTap));
    }
    this.lastTap = now;
    this.basis = 0;
  }

  public double period() {
    return 60000 / this.bpm.getValue();
  }

  public double basis() {
    return this.basis;
  }

  /** A held nudge runs 5% faster or slower */
  public void loop(double deltaMs) {
    if (this.clockSource.getEnum() == ClockSource.INT) {
      this.basis += deltaMs * (this.nudgeUp.isOn() ? 1.05 : this.nudgeDown.isOn() ? .95 : 1) / period();
      if (this.basis >= 1) {
        this.basis %= 1;
        if (this.enabled.isOn()) {
          this.trigger.trigger();
        }
      }
    }
  }
}
