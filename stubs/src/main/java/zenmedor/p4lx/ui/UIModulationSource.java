// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

import zenmedor.lx.parameter.LXNormalizedParameter;

public interface UIModulationSource {
  public LXNormalizedParameter getModulationSource();
}
