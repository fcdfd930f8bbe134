// Plain stand-in for the engine.
package zenmedor.lx.parameter;

public class TimeParameter extends AggregateParameter {

  public final DiscreteParameter hours = addSubparameter("hours", new DiscreteParameter("Hours", 0, 24));
  public final DiscreteParameter minutes = addSubparameter("minutes", new DiscreteParameter("Minutes", 0, 60));
  public final DiscreteParameter seconds = addSubparameter("seconds", new DiscreteParameter("Seconds", 0, 60));

  public TimeParameter(String label) {
    super(label);
  }

  public int getHours() {
    return this.hours.getValuei();
  }

  public int getMinutes() {
    return this.minutes.getValuei();
  }

  public int getSeconds() {
    return this.seconds.getValuei();
  }
}
