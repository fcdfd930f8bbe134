// Plain stand-in for the engine.
package zenmedor.lx.parameter;

@FunctionalInterface
public interface LXParameterListener {
  void onParameterChanged(LXParameter parameter);
}
