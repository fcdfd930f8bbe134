// Plain stand-in for the engine.
package zenmedor.lx.clipboard;

import com.google.gson.JsonObject;

import zenmedor.lx.*;
import zenmedor.lx.snapshot.LXGlobalSnapshot;
import zenmedor.lx.structure.LXFixture;

/** A component's JSON at copy time, and its class */
public class LXClipboardComponent<T extends LXComponent> implements LXClipboardItem {

  public static class Fixture extends LXClipboardComponent<LXFixture> {
    public Fixture(LXFixture fixture) {
      super(fixture);
    }
  }

  public static class Snapshot extends LXClipboardComponent<LXGlobalSnapshot> {
    public Snapshot(LXGlobalSnapshot snapshot) {
      super(snapshot);
    }
  }

  private final Class<? extends T> cls;
  private final JsonObject object;

  @SuppressWarnings("unchecked")
  protected LXClipboardComponent(T component) {
    this.cls = (Class<? extends T>) component.getClass();
    this.object = LXSerializable.Utils.toObject(component.lx, component);
  }

  public Class<? extends T> getInstanceClass() {
    return this.cls;
  }

  public JsonObject getComponentObject() {
    return this.object.deepCopy();
  }
}
