// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import com.google.gson.JsonObject;
import processing.core.*;
import zenmedor.lx.*;
import zenmedor.lx.model.LXPoint;
import zenmedor.lx.parameter.BoundedParameter;
import zenmedor.p4lx.ui.*;

public class UIPointCloud extends UI3dComponent implements LXSerializable {

  protected final LX lx;
  public final BoundedParameter pointSize = new BoundedParameter("Point Size", 3, 1, 20).setDescription("Size of the points, in pixels");

  public UIPointCloud(LX lx) { this.lx = lx; }

  public UIPointCloud setPointSize(float pointSize) { this.pointSize.setValue(pointSize); return this; }
  @Override
  public void save(LX lx, JsonObject object) { object.addProperty("pointSize", this.pointSize.getValue()); }
  @Override
  public void load(LX lx, JsonObject object) { LXSerializable.Utils.loadDouble(this.pointSize, object, "pointSize"); }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    int[] colors = this.lx.engine.getColors();
    pg.strokeWeight(this.pointSize.getValuef());
    pg.beginShape(PConstants.POINTS);
    for (LXPoint p : this.lx.getModel().points) {
      pg.stroke(0xff000000 | ((p.index < colors.length) ? colors[p.index] : 0));
      pg.vertex(p.x, p.y, p.z);
    }
    pg.endShape();
  }
}
