// Plain stand-in for the engine.
package zenmedor.lx.structure;

import java.util.List;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.*;

/** Points evenly along an arc of a circle in the x/y plane, from its start or its centre */
public class ArcFixture extends LXProtocolFixture {

  public final DiscreteParameter numPoints = geometry("numPoints", new DiscreteParameter("Points", 10, 1, 10001));
  public final BoundedParameter radius = geometry("radius", new BoundedParameter("Radius", 100, 0, 1e5));
  public final BoundedParameter degrees = geometry("degrees", new BoundedParameter("Degrees", 90, 0, 360));
  public final EnumParameter<PositionMode> positionMode = geometry("positionMode", new EnumParameter<>("Mode", PositionMode.ORIGIN));

  public ArcFixture(LX lx) {
    super(lx);
  }

  @Override
  protected void computePoints(List<float[]> points) {
    int n = this.numPoints.getValuei();
    float r = this.radius.getValuef(), c = (this.positionMode.getEnum() == PositionMode.CENTER) ? 0 : r;
    for (int i = 0; i < n; ++i) {
      double a = Math.toRadians(this.degrees.getValue()) * ((n > 1) ? i / (n - 1.) : 0);
      points.add(new float[] { (float) (r * Math.sin(a)), (float) (c - r * Math.cos(a)), 0 });
    }
  }
}
