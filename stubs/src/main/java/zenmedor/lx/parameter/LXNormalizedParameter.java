// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.parameter;

public interface LXNormalizedParameter extends LXParameter {
  public double getNormalized();

  public default float getNormalizedf() {
    return (float) getNormalized();
  }

  public LXNormalizedParameter setNormalized(double normalized);
}
