// Plain stand-in for the engine.
package zenmedor.lx.model;

import java.util.List;

public class LXModel {

  public final LXPoint[] points;
  public final int size;
  public final float xMin, xMax, yMin, yMax, zMin, zMax, xRange, yRange, zRange, cx, cy, cz;

  public LXModel(List<LXPoint> points) {
    this.points = points.toArray(new LXPoint[0]);
    this.size = this.points.length;
    float[] lo = new float[3], hi = new float[3];
    for (int i = 0; i < this.size; ++i) {
      float[] v = { this.points[i].x, this.points[i].y, this.points[i].z };
      for (int k = 0; k < 3; ++k) {
        lo[k] = (i == 0) ? v[k] : Math.min(lo[k], v[k]);
        hi[k] = (i == 0) ? v[k] : Math.max(hi[k], v[k]);
      }
    }
    this.xMin = lo[0];
    this.yMin = lo[1];
    this.zMin = lo[2];
    this.xMax = hi[0];
    this.yMax = hi[1];
    this.zMax = hi[2];
    this.xRange = hi[0] - lo[0];
    this.yRange = hi[1] - lo[1];
    this.zRange = hi[2] - lo[2];
    this.cx = (lo[0] + hi[0]) / 2;
    this.cy = (lo[1] + hi[1]) / 2;
    this.cz = (lo[2] + hi[2]) / 2;
  }
}
