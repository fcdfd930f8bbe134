// Plain stand-in for the engine.
package zenmedor.lx.parameter;

/** Momentary: turning it on runs the listeners, then it goes straight back off */
public class TriggerParameter extends BooleanParameter {

  public TriggerParameter(String label) {
    super(label);
    setMode(Mode.MOMENTARY);
  }

  @Override
  public LXListenableParameter setValue(double value) {
    super.setValue(value);
    if (value > 0) {
      super.setValue(0);
    }
    return this;
  }

  public TriggerParameter trigger() {
    setValue(true);
    return this;
  }
}
