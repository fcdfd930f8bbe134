// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.parameter;

@FunctionalInterface
public interface LXParameterListener {
  public void onParameterChanged(LXParameter parameter);
}
