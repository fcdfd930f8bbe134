// Plain stand-in for the engine.
package zenmedor.lx.structure;

import java.util.*;

import zenmedor.lx.*;
import zenmedor.lx.model.LXPoint;
import zenmedor.lx.parameter.*;

public abstract class LXFixture extends LXComponent {

  public enum Protocol {
    NONE("None", 0), ARTNET("Art-Net", 6454), SACN("sACN", 5568), OPC("OPC", 7890), DDP("DDP", 4048), KINET("KiNET", 6038);

    private final String label;
    public final int port;

    Protocol(String label, int port) {
      this.label = label;
      this.port = port;
    }

    @Override
    public String toString() {
      return this.label;
    }
  }

  public enum Transport { UDP, TCP }

  /** Where x/y/z sit: at the first point or at the centre */
  public enum PositionMode {
    ORIGIN, CENTER;

    @Override
    public String toString() {
      return name().charAt(0) + name().substring(1).toLowerCase();
    }
  }

  public final StringParameter tags = add("tags", new StringParameter("Tags", ""));
  public final BoundedParameter x = geometry("x", new BoundedParameter("X", 0, -1e6, 1e6));
  public final BoundedParameter y = geometry("y", new BoundedParameter("Y", 0, -1e6, 1e6));
  public final BoundedParameter z = geometry("z", new BoundedParameter("Z", 0, -1e6, 1e6));
  public final BoundedParameter yaw = geometry("yaw", new BoundedParameter("Yaw", 0, -360, 360));
  public final BoundedParameter pitch = geometry("pitch", new BoundedParameter("Pitch", 0, -360, 360));
  public final BoundedParameter roll = geometry("roll", new BoundedParameter("Roll", 0, -360, 360));
  public final BooleanParameter selected = add("selected", new BooleanParameter("Selected"));
  public final BooleanParameter identify = add("identify", new BooleanParameter("Identify"));
  public final BooleanParameter solo = add("solo", new BooleanParameter("Solo"));
  public final BooleanParameter mute = add("mute", new BooleanParameter("Mute"));
  public final BooleanParameter enabled = add("enabled", new BooleanParameter("Enabled", true));
  public final BooleanParameter deactivate = add("deactivate", new BooleanParameter("Deactivate"));
  public final BoundedParameter brightness = add("brightness", new BoundedParameter("Brightness", 1));

  /** This fixture's points in the current model */
  LXPoint[] points = new LXPoint[0];

  protected LXFixture(LX lx) {
    super(lx);
    this.label.setValue(getComponentName(getClass(), "Fixture"));
  }

  /** x, y, z, yaw, pitch, roll */
  public double[] getPosition() {
    return new double[] { this.x.getValue(), this.y.getValue(), this.z.getValue(), this.yaw.getValue(), this.pitch.getValue(), this.roll.getValue() };
  }

  public void setPosition(double[] position) {
    BoundedParameter[] parameters = { this.x, this.y, this.z, this.yaw, this.pitch, this.roll };
    for (int i = 0; i < 6; ++i) {
      parameters[i].setValue(position[i]);
    }
  }

  protected <T extends LXListenableParameter> T add(String path, T parameter) {
    addParameter(path, parameter);
    return parameter;
  }

  /** Adds a parameter whose change rebuilds the model */
  protected <T extends LXListenableParameter> T geometry(String path, T parameter) {
    add(path, parameter).addListener(p -> regenerate());
    return parameter;
  }

  protected void regenerate() {
    if (this.lx.structure.fixtures.contains(this)) {
      this.lx.structure.regenerate();
    }
  }

  /** Adds the points, unplaced, as {x, y, z} */
  protected abstract void computePoints(List<float[]> points);

  /** Rotates (roll about z, pitch about x, yaw about y) and moves the points into the model */
  void build(List<LXPoint> model) {
    List<float[]> local = new ArrayList<>();
    computePoints(local);
    double a = Math.toRadians(this.yaw.getValue()), b = Math.toRadians(this.pitch.getValue()), c = Math.toRadians(this.roll.getValue());
    this.points = new LXPoint[local.size()];
    for (int i = 0; i < this.points.length; ++i) {
      float[] v = local.get(i);
      double x1 = v[0] * Math.cos(c) - v[1] * Math.sin(c), y1 = v[0] * Math.sin(c) + v[1] * Math.cos(c);
      double y2 = y1 * Math.cos(b) - v[2] * Math.sin(b), z2 = y1 * Math.sin(b) + v[2] * Math.cos(b);
      double x3 = x1 * Math.cos(a) + z2 * Math.sin(a), z3 = z2 * Math.cos(a) - x1 * Math.sin(a);
      model.add(this.points[i] = new LXPoint((float) (this.x.getValue() + x3), (float) (this.y.getValue() + y2), (float) (this.z.getValue() + z3), model.size()));
    }
  }
}
