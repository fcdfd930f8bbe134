// Plain stand-in for the engine.
package zenmedor.lx.parameter;

public class MutableParameter extends LXListenableParameter {

  public MutableParameter(String label) {
    super(label);
  }

  public MutableParameter(String label, double value) {
    super(label, value);
  }

  /** Counts up by one, as a signal that something changed */
  public void bang() {
    setValue(getValue() + 1);
  }
}
