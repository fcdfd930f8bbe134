// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import zenmedor.lx.LXComponent;

public interface LXParameter {
  String getLabel();
  String getDescription();
  double getValue();
  float getValuef();
  LXComponent getParent();
  String getPath();
}
