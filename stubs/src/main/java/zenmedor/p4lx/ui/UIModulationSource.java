// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import zenmedor.lx.parameter.LXNormalizedParameter;

public interface UIModulationSource {
  LXNormalizedParameter getModulationSource();
}
