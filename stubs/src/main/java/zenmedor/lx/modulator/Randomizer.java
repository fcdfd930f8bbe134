// Plain stand-in for the engine.
package zenmedor.lx.modulator;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.*;
import zenmedor.lx.utils.LXUtils;

/** Each interval, by chance, a random target in min..max: taken at once, or reached by speed and accel when damped */
@LXModulator.Global("Randomizer")
public class Randomizer extends LXPeriodicModulator {

  public final BoundedParameter periodMs = new BoundedParameter("Period", 1000, 10, 60000);
  public final BoundedParameter randomMs = new BoundedParameter("Random", 0, 0, 60000)
    .setDescription("Random extra ms for each interval");
  public final BoundedParameter chance = new BoundedParameter("Chance", 100, 0, 100)
    .setDescription("Chance (%) of a new target each interval");
  public final BoundedParameter min = new BoundedParameter("Min", 0);
  public final BoundedParameter max = new BoundedParameter("Max", 1);
  public final BooleanParameter damping = new BooleanParameter("Damping");
  // Per second, in full ranges; accel 0 moves at full speed at once
  public final BoundedParameter speed = new BoundedParameter("Speed", 1, .01, 10);
  public final BoundedParameter accel = new BoundedParameter("Accel", 0, 0, 100);

  private double extraMs, target, level, velocity;

  public Randomizer(LX lx) {
    super(lx);
    addFields();
  }

  @Override
  protected double getPeriodMs() {
    return this.periodMs.getValue() + this.extraMs;
  }

  @Override
  protected double computeValue(double deltaMs) {
    double lo = Math.min(this.min.getValue(), this.max.getValue()), hi = Math.max(this.min.getValue(), this.max.getValue());
    if (advance(deltaMs)) {
      this.extraMs = Math.random() * this.randomMs.getValue();
      if (Math.random() * 100 < this.chance.getValue()) {
        this.target = LXUtils.random(lo, hi);
      }
    }
    this.target = LXUtils.constrain(this.target, lo, hi);
    double secs = deltaMs / 1000, distance = this.target - this.level;
    this.velocity = (this.accel.getValue() > 0) ?
      Math.min(this.speed.getValue(), this.velocity + this.accel.getValue() * secs) : this.speed.getValue();
    if (!this.damping.isOn() || (Math.abs(distance) <= this.velocity * secs)) {
      this.level = this.target;
      this.velocity = 0;
    } else {
      this.level += Math.signum(distance) * this.velocity * secs;
    }
    return this.level = LXUtils.constrain(this.level, lo, hi);
  }
}
