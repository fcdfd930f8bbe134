// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.modulator;

import zenmedor.lx.LX;
import zenmedor.lx.Tempo;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.EnumParameter;

/** Runs in cycles: its own period, or a tempo division when synced (locked: in phase with the beat) */
public abstract class LXPeriodicModulator extends LXModulator {

  public final BooleanParameter tempoSync = new BooleanParameter("Sync");
  public final BooleanParameter tempoLock = new BooleanParameter("Lock", true);
  public final EnumParameter<Tempo.Division> tempoDivision = new EnumParameter<Tempo.Division>("Division", Tempo.Division.QUARTER);

  private double basis = 0, beatBasis = 0;
  private long beats = 0;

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
