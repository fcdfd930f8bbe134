// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.snapshot;

import java.lang.reflect.Field;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.BoundedParameter;
import zenmedor.lx.parameter.LXParameter;

/** Values captured by LXSnapshotEngine.capture(), with an own transition time */
public abstract class LXSnapshot extends LXComponent {

  public final BooleanParameter hasCustomTransitionTime = new BooleanParameter("Custom Transition");
  public final BoundedParameter transitionTimeSecs = new BoundedParameter("Transition Time", 5, .1, 180);

  public JsonArray state = new JsonArray();

  protected LXSnapshot(LX lx, String label) {
    super(lx, label);
  }

  /** Adds each public parameter field of the component, under the field's name */
  static void addFields(LXComponent component) {
    for (Field field : component.getClass().getFields()) {
      try {
        if (field.get(component) instanceof LXParameter parameter) {
          component.addParameter(field.getName(), parameter);
        }
      } catch (IllegalAccessException x) {
        throw new IllegalStateException(x);
      }
    }
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    object.add("state", this.state);
  }

  @Override
  public void load(LX lx, JsonObject object) {
    super.load(lx, object);
    if (object.has("state")) {
      this.state = object.getAsJsonArray("state");
    }
  }
}
