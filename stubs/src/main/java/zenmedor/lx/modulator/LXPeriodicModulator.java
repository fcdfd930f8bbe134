// Plain stand-in for the engine.
package zenmedor.lx.modulator;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

/** Runs in cycles: its own period, or a tempo division when synced (locked: in phase with the beat) */
public abstract class LXPeriodicModulator extends LXModulator {

  public final BooleanParameter tempoSync = new BooleanParameter("Sync");
  public final BooleanParameter tempoLock = new BooleanParameter("Lock", true);
  public final EnumParameter<Tempo.Division> tempoDivision = new EnumParameter<>("Division", Tempo.Division.QUARTER);

  private double basis, beatBasis;
  private long beats;

  protected LXPeriodicModulator(LX lx) {
    super(lx);
  }

  /** Period of a cycle when not synced */
  protected abstract double getPeriodMs();

  /** Moves on by deltaMs, true when a cycle ends */
  protected boolean advance(double deltaMs) {
    Tempo tempo = this.lx.engine.tempo;
    if (tempo.basis() < this.beatBasis) {
      ++this.beats;
    }
    this.beatBasis = tempo.basis();
    double multiplier = this.tempoDivision.getEnum().multiplier, previous = this.basis;
    if (this.tempoSync.isOn() && this.tempoLock.isOn()) {
      this.basis = ((this.beats + this.beatBasis) * multiplier) % 1;
      return this.basis < previous;
    }
    this.basis += deltaMs / Math.max(1, this.tempoSync.isOn() ? tempo.period() / multiplier : getPeriodMs());
    boolean cycled = this.basis >= 1;
    this.basis %= 1;
    return cycled;
  }
}
