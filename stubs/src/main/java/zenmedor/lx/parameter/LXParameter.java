// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.parameter;

import zenmedor.lx.LXComponent;

public interface LXParameter {
  public String getLabel();
  public String getDescription();
  public double getValue();
  public float getValuef();
  public LXComponent getParent();
  public String getPath();
}
