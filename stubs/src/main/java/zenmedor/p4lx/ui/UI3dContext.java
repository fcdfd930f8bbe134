// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import com.google.gson.JsonObject;
import java.util.*;
import processing.core.*;
import processing.event.MouseEvent;
import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

public class UI3dContext extends UI2dComponent implements LXSerializable {

  public enum MouseMode { CAMERA, OBJECT }
  public enum Projection { PERSPECTIVE, ORTHOGRAPHIC }

  public interface MovementListener {
    void reset();
    void translate(float x, float y, float z);
    void rotate(float theta, float phi);
  }

  public final EnumParameter<MouseMode> mouseMode = new EnumParameter<>("Mouse Mode", MouseMode.CAMERA);
  public final EnumParameter<Projection> projection = new EnumParameter<>("Projection", Projection.PERSPECTIVE);
  public final BoundedParameter perspective = new BoundedParameter("Perspective", 60, 10, 150).setDescription("Field of view, in degrees");

  private final List<UI3dComponent> components = new ArrayList<>();
  private final List<MovementListener> movementListeners = new ArrayList<>();
  private static final String[] KEYS = { "cx", "cy", "cz", "radius", "theta", "phi" };
  private final float[] camera = { 0, 0, 0, 100, 0, 0 };
  private PGraphics pg3d;

  public UI3dContext(UI ui, float x, float y, float w, float h) { super(x, y, w, h); }

  public UI3dContext addComponent(UI3dComponent component) { this.components.add(component); return this; }
  public UI3dContext addMovementListener(MovementListener listener) { this.movementListeners.add(listener); return this; }
  public UI3dContext setRadius(float radius) { this.camera[3] = Math.max(1, radius); return this; }

  public UI3dContext setCenter(float x, float y, float z) { this.camera[0] = x; this.camera[1] = y; this.camera[2] = z; return this; }

  void draw3d(UI ui, PApplet applet) {
    int w = Math.max(1, (int) this.width), h = Math.max(1, (int) this.height);
    if (this.pg3d == null || this.pg3d.width != w || this.pg3d.height != h) { this.pg3d = applet.createGraphics(w, h, P3D); }
    PGraphics pg = this.pg3d;
    float[] c = this.camera;
    float r = c[3], fov = this.perspective.getValuef() * DEG_TO_RAD, half = r * (float) Math.tan(fov / 2), cp = (float) Math.cos(c[5]);
    pg.beginDraw();
    pg.background(this.backgroundColor);
    if (this.projection.getEnum() == Projection.PERSPECTIVE) {
      pg.perspective(fov, w / (float) h, r / 100, r * 100);
    } else {
      pg.ortho(-half * w / h, half * w / h, -half, half, -r * 100, r * 100);
    }
    pg.camera(c[0] + r * cp * (float) Math.sin(c[4]), -c[1] - r * (float) Math.sin(c[5]), c[2] + r * cp * (float) Math.cos(c[4]),
      c[0], -c[1], c[2], 0, 1, 0);
    pg.scale(1, -1, 1);
    for (UI3dComponent component : this.components) {
      if (component.isVisible()) { component.onDraw(ui, pg); }
    }
    pg.endDraw();
    applet.g.image(pg, getAbsoluteX(), getAbsoluteY());
  }

  @Override
  void draw(UI ui, PGraphics pg) {}

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    if (this.mouseMode.getEnum() == MouseMode.OBJECT && mouseEvent.getButton() == LEFT) { this.movementListeners.forEach(MovementListener::reset); }
  }

  @Override
  protected void onMouseDragged(MouseEvent mouseEvent, float mx, float my, float dx, float dy) {
    float[] c = this.camera;
    if (this.mouseMode.getEnum() == MouseMode.CAMERA) {
      c[4] -= dx * .01f;
      c[5] = Math.max(-1.55f, Math.min(1.55f, c[5] + dy * .01f));
      return;
    }
    float st = (float) Math.sin(c[4]), ct = (float) Math.cos(c[4]), sp = (float) Math.sin(c[5]), cp = (float) Math.cos(c[5]);
    float s = 2 * c[3] * (float) Math.tan(this.perspective.getValuef() * DEG_TO_RAD / 2) / this.height;
    for (MovementListener listener : this.movementListeners) {
      if (mouseEvent.isShiftDown()) {
        listener.rotate(dx * .01f, dy * .01f);
      } else {
        listener.translate(-s * (dx * ct + dy * sp * st), s * dy * cp, s * (dx * st - dy * sp * ct));
      }
    }
  }

  @Override
  protected void onMouseWheel(MouseEvent mouseEvent, float mx, float my, float delta) {
    consumeMousePress();
    setRadius(this.camera[3] * (float) Math.pow(1.1, delta));
  }

  @Override
  public void save(LX lx, JsonObject object) {
    for (int i = 0; i < KEYS.length; ++i) { object.addProperty(KEYS[i], this.camera[i]); }
    object.addProperty("projection", this.projection.getValuei());
    object.addProperty("perspective", this.perspective.getValue());
  }

  @Override
  public void load(LX lx, JsonObject object) {
    for (int i = 0; i < KEYS.length; ++i) {
      if (object.has(KEYS[i])) { this.camera[i] = object.get(KEYS[i]).getAsFloat(); }
    }
    LXSerializable.Utils.loadInt(this.projection, object, "projection");
    LXSerializable.Utils.loadDouble(this.perspective, object, "perspective");
  }
}
