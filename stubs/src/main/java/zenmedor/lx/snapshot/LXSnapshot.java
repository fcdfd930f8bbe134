// Plain stand-in for the engine.
package zenmedor.lx.snapshot;

import com.google.gson.*;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

public abstract class LXSnapshot extends LXComponent {

  public final BooleanParameter hasCustomTransitionTime = new BooleanParameter("Custom Transition");
  public final BoundedParameter transitionTimeSecs = new BoundedParameter("Transition Time", 5, .1, 180);

  public JsonArray state = new JsonArray();

  protected LXSnapshot(LX lx, String label) {
    super(lx, label);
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
