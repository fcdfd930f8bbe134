// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

import zenmedor.lx.parameter.BooleanParameter;

public interface UITriggerSource {
  public BooleanParameter getTriggerSource();
}
