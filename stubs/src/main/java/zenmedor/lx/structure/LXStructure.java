// Plain stand-in for the engine.
package zenmedor.lx.structure;

import java.net.*;
import java.util.*;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import zenmedor.lx.*;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.model.*;
import zenmedor.lx.parameter.BooleanParameter;

public class LXStructure extends LXComponent {

  public interface Listener {
    default void fixtureAdded(LXFixture fixture) {}
    default void fixtureMoved(LXFixture fixture, int index) {}
    default void fixtureRemoved(LXFixture fixture) {}
  }

  private final List<LXFixture> mutableFixtures = new ArrayList<>();
  public final List<LXFixture> fixtures = Collections.unmodifiableList(this.mutableFixtures);

  public final BooleanParameter isStatic = new BooleanParameter("Static");

  private final List<Listener> listeners = new ArrayList<>();
  private LXFixture lastSelected;
  private DatagramSocket socket;

  public LXStructure(LX lx) {
    super(lx, "Structure");
    addParameter("isStatic", this.isStatic);
    lx.setModel(new LXModel(new ArrayList<>()));
  }

  public LXStructure addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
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
    reindex(this.fixtures);
    regenerate();
    new ArrayList<>(this.listeners).forEach(event);
    return this;
  }

  void regenerate() {
    List<LXPoint> points = new ArrayList<>();
    this.fixtures.forEach(f -> f.build(points));
    this.lx.setModel(new LXModel(points));
  }

  public List<LXFixture> getSelectedFixtures() {
    return this.fixtures.stream().filter(f -> f.selected.isOn()).toList();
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
      if (f instanceof LXProtocolFixture p) {
        p.send(this.socket, colors, anySolo, this.lx.engine.output.brightness.getValuef());
      }
    }
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    object.add("fixtures", saveAll(lx, this.fixtures));
  }

  @Override
  public void load(LX lx, JsonObject object) {
    new ArrayList<>(this.fixtures).forEach(this::removeFixture);
    super.load(lx, object);
    loadAll(lx, object, "fixtures", LXFixture.class).forEach(this::addFixture);
  }
}
