// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.structure;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.LXSerializable;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.model.LXModel;
import zenmedor.lx.model.LXPoint;
import zenmedor.lx.parameter.BooleanParameter;

/** The fixtures; the model is rebuilt from their points whenever they change */
public class LXStructure extends LXComponent {

  public interface Listener {
    default void fixtureAdded(LXFixture fixture) {}
    default void fixtureMoved(LXFixture fixture, int index) {}
    default void fixtureRemoved(LXFixture fixture) {}
  }

  private final List<LXFixture> mutableFixtures = new ArrayList<LXFixture>();
  public final List<LXFixture> fixtures = Collections.unmodifiableList(this.mutableFixtures);

  public final BooleanParameter isStatic = new BooleanParameter("Static");

  private final List<Listener> listeners = new ArrayList<Listener>();
  private LXFixture lastSelected = null;
  private DatagramSocket socket = null;

  public LXStructure(LX lx) {
    super(lx, "Structure");
    addParameter("isStatic", this.isStatic);
    lx.setModel(new LXModel(new ArrayList<LXPoint>()));
  }

  public LXStructure addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  /** Creates a fixture of the class, loaded from the object if one is given */
  public LXFixture newFixture(Class<? extends LXFixture> cls, JsonObject object) {
    try {
      LXFixture fixture = cls.getConstructor(LX.class).newInstance(this.lx);
      if (object != null) {
        fixture.load(this.lx, object);
      }
      return fixture;
    } catch (ReflectiveOperationException x) {
      throw new IllegalStateException("Cannot create fixture " + cls, x);
    }
  }

  public LXStructure addFixture(LXFixture fixture) {
    return addFixture(fixture, this.fixtures.size());
  }

  public LXStructure addFixture(LXFixture fixture, int index) {
    this.mutableFixtures.add(index, fixture);
    fixture.setParent(this);
    return changed(l -> l.fixtureAdded(fixture));
  }

  public LXStructure removeFixture(LXFixture fixture) {
    this.mutableFixtures.remove(fixture);
    fixture.dispose();
    if (this.lastSelected == fixture) {
      this.lastSelected = null;
    }
    return changed(l -> l.fixtureRemoved(fixture));
  }

  public LXStructure moveFixture(LXFixture fixture, int index) {
    this.mutableFixtures.remove(fixture);
    this.mutableFixtures.add(index, fixture);
    return changed(l -> l.fixtureMoved(fixture, index));
  }

  private LXStructure changed(Consumer<Listener> event) {
    for (int i = 0; i < this.fixtures.size(); ++i) {
      this.fixtures.get(i).setIndex(i);
    }
    regenerate();
    new ArrayList<Listener>(this.listeners).forEach(event);
    return this;
  }

  /** Rebuilds the model from every fixture's points, numbered in fixture order */
  void regenerate() {
    List<LXPoint> points = new ArrayList<LXPoint>();
    this.fixtures.forEach(f -> f.build(points));
    this.lx.setModel(new LXModel(points));
  }

  public List<LXFixture> getSelectedFixtures() {
    List<LXFixture> selected = new ArrayList<LXFixture>(this.fixtures);
    selected.removeIf(f -> !f.selected.isOn());
    return selected;
  }

  public void selectFixture(LXFixture fixture) {
    selectFixture(fixture, false);
  }

  /** Selects the fixture alone, or with multi toggles it in the selection */
  public void selectFixture(LXFixture fixture, boolean multi) {
    for (LXFixture f : this.fixtures) {
      f.selected.setValue((f == fixture) ? (!multi || !f.selected.isOn()) : (multi && f.selected.isOn()));
    }
    this.lastSelected = fixture;
  }

  /** Selects the fixtures from the last selected one to this one */
  public void selectFixtureRange(LXFixture fixture) {
    int a = (this.lastSelected != null) ? this.lastSelected.getIndex() : fixture.getIndex(), b = fixture.getIndex();
    for (LXFixture f : this.fixtures) {
      f.selected.setValue(f.getIndex() >= Math.min(a, b) && f.getIndex() <= Math.max(a, b));
    }
  }

  public void selectAllFixtures() {
    this.fixtures.forEach(f -> f.selected.setValue(true));
  }

  public void enableSelectedFixtures(boolean enabled) {
    getSelectedFixtures().forEach(f -> f.enabled.setValue(enabled));
  }

  public void identifySelectedFixtures(boolean identify) {
    getSelectedFixtures().forEach(f -> f.identify.setValue(identify));
  }

  public void adjustSelectedFixtureBrightness(float delta) {
    getSelectedFixtures().forEach(f -> f.brightness.setNormalized(f.brightness.getNormalized() + delta));
  }

  public void translateSelectedFixtures(float dx, float dy, float dz, LXCommand.Structure.ModifyFixturePositions action) {
    for (LXFixture f : getSelectedFixtures()) {
      action.update(f);
      f.x.setValue(f.x.getValue() + dx);
      f.y.setValue(f.y.getValue() + dy);
      f.z.setValue(f.z.getValue() + dz);
    }
  }

  /** Turns the selected fixtures by theta about y (yaw) and phi about x (pitch), in radians */
  public void rotateSelectedFixtures(float theta, float phi, LXCommand.Structure.ModifyFixturePositions action) {
    for (LXFixture f : getSelectedFixtures()) {
      action.update(f);
      f.yaw.setValue(Math.IEEEremainder(f.yaw.getValue() + Math.toDegrees(theta), 360));
      f.pitch.setValue(Math.IEEEremainder(f.pitch.getValue() + Math.toDegrees(phi), 360));
    }
  }

  /** Sends the colours of each fixture with a protocol, while output is enabled */
  public void output(int[] colors) {
    if (!this.lx.engine.output.enabled.isOn()) {
      return;
    }
    try {
      if (this.socket == null) {
        this.socket = new DatagramSocket();
      }
    } catch (SocketException x) {
      return;
    }
    boolean anySolo = this.fixtures.stream().anyMatch(f -> f.solo.isOn());
    for (LXFixture f : this.fixtures) {
      if (f instanceof LXProtocolFixture) {
        ((LXProtocolFixture) f).send(this.socket, colors, anySolo, this.lx.engine.output.brightness.getValuef());
      }
    }
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    JsonArray fixtures = new JsonArray();
    for (LXFixture f : this.fixtures) {
      JsonObject fixture = LXSerializable.Utils.toObject(lx, f);
      fixture.addProperty("class", f.getClass().getName());
      fixtures.add(fixture);
    }
    object.add("fixtures", fixtures);
  }

  /** Replaces every fixture by those of the object */
  @Override
  public void load(LX lx, JsonObject object) {
    while (!this.fixtures.isEmpty()) {
      removeFixture(this.fixtures.get(this.fixtures.size() - 1));
    }
    super.load(lx, object);
    if (object.has("fixtures")) {
      for (JsonElement e : object.getAsJsonArray("fixtures")) {
        try {
          Class<?> cls = Class.forName(e.getAsJsonObject().get("class").getAsString());
          addFixture(newFixture(cls.asSubclass(LXFixture.class), e.getAsJsonObject()));
        } catch (ClassNotFoundException x) {
          throw new IllegalStateException("Unknown fixture class", x);
        }
      }
    }
  }
}
