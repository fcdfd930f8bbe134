// Plain stand-in for the engine.
package zenmedor.lx.parameter;

public abstract class LXListenableNormalizedParameter extends LXListenableParameter implements LXNormalizedParameter {

  private AggregateParameter parentParameter;

  protected LXListenableNormalizedParameter(String label, double value) {
    super(label, value);
  }

  void setParentParameter(AggregateParameter parentParameter) {
    this.parentParameter = parentParameter;
  }

  public AggregateParameter getParentParameter() {
    return this.parentParameter;
  }
}
