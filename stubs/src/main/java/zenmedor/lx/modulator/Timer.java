// Plain stand-in for the engine.
package zenmedor.lx.modulator;

import java.time.*;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.*;

/** Fires triggerOut (on for a second) when the clock passes the time of day on a chosen weekday */
@LXModulator.Global("Timer")
public class Timer extends LXModulator {

  public final TimeParameter time = new TimeParameter("Time");
  public final BooleanParameter sunday = new BooleanParameter("Sun", true);
  public final BooleanParameter monday = new BooleanParameter("Mon", true);
  public final BooleanParameter tuesday = new BooleanParameter("Tue", true);
  public final BooleanParameter wednesday = new BooleanParameter("Wed", true);
  public final BooleanParameter thursday = new BooleanParameter("Thu", true);
  public final BooleanParameter friday = new BooleanParameter("Fri", true);
  public final BooleanParameter saturday = new BooleanParameter("Sat", true);
  public final BooleanParameter triggerOut = new BooleanParameter("Trigger Out").setMode(BooleanParameter.Mode.MOMENTARY);

  private final BooleanParameter[] days = { sunday, monday, tuesday, wednesday, thursday, friday, saturday };
  private LocalDateTime last;
  private double pulseMs;

  public Timer(LX lx) {
    super(lx);
    addFields();
  }

  /** The clock, tests override it */
  protected LocalDateTime now() {
    return LocalDateTime.now();
  }

  @Override
  protected double computeValue(double deltaMs) {
    if ((this.pulseMs -= deltaMs) <= 0) {
      this.triggerOut.setValue(false);
    }
    LocalDateTime now = now();
    for (LocalDate day = (this.last != null) ? this.last.toLocalDate() : now.toLocalDate(); !day.isAfter(now.toLocalDate()); day = day.plusDays(1)) {
      LocalDateTime at = day.atTime(this.time.getHours(), this.time.getMinutes(), this.time.getSeconds());
      if ((this.last != null) && at.isAfter(this.last) && !at.isAfter(now) && this.days[day.getDayOfWeek().getValue() % 7].isOn()) {
        this.pulseMs = 1000;
        this.triggerOut.setValue(true);
      }
    }
    this.last = now;
    return this.triggerOut.isOn() ? 1 : 0;
  }
}
