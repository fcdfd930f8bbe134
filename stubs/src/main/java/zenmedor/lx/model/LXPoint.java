// Plain stand-in for the engine.
package zenmedor.lx.model;

/** A point of the model; index is its place in the engine's colour buffer */
public class LXPoint {

  public final float x, y, z;
  public final int index;

  public LXPoint(float x, float y, float z, int index) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.index = index;
  }
}
