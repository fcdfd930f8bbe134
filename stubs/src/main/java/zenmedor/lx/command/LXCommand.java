// Plain stand-in for the engine.
package zenmedor.lx.command;

import java.util.*;
import java.util.function.Consumer;

import com.google.gson.*;

import zenmedor.lx.*;
import zenmedor.lx.effect.LXEffect;
import zenmedor.lx.mixer.*;
import zenmedor.lx.modulation.*;
import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.parameter.*;
import zenmedor.lx.pattern.LXPattern;
import zenmedor.lx.snapshot.LXGlobalSnapshot;
import zenmedor.lx.structure.*;

/** An undoable action; perform it through lx.command */
public abstract class LXCommand {

  public abstract String getDescription();

  public abstract void perform(LX lx);

  public abstract void undo(LX lx);

  /** A command of two actions on one item, made with the command */
  static class Step<T> extends LXCommand {

    private final String description;
    private final T item;
    private final Consumer<T> perform, undo;

    Step(String description, T item, Consumer<T> perform, Consumer<T> undo) {
      this.description = description;
      this.item = item;
      this.perform = perform;
      this.undo = undo;
    }

    @Override
    public String getDescription() {
      return this.description;
    }

    @Override
    public void perform(LX lx) {
      this.perform.accept(this.item);
    }

    @Override
    public void undo(LX lx) {
      this.undo.accept(this.item);
    }
  }

  public static class Parameter {

    public static class Toggle extends Step<BooleanParameter> {
      public Toggle(BooleanParameter parameter) {
        super("Toggle " + parameter.getLabel(), parameter, BooleanParameter::toggle, BooleanParameter::toggle);
      }
    }
  }

  public static class Channel {

    /** A redo adds the same one again */
    public static class AddPattern extends Step<LXPattern> {
      public AddPattern(LXChannel channel, Class<? extends LXPattern> cls) {
        super("Add Pattern", LXBus.instantiate(channel.lx, cls), channel::addPattern, channel::removePattern);
      }
    }

    public static class AddEffect extends Step<LXEffect> {
      public AddEffect(LXBus bus, Class<? extends LXEffect> cls) {
        super("Add Effect", LXBus.instantiate(bus.lx, cls), bus::addEffect, bus::removeEffect);
      }
    }

    public static class GoPattern extends Step<LXPattern> {
      public GoPattern(LXChannel channel, LXPattern pattern) {
        super("Go Pattern", channel.getActivePattern(), previous -> channel.goPattern(pattern), channel::goPattern);
      }
    }
  }

  public static class Device {

    public static class SetRemoteControls extends Step<LXListenableNormalizedParameter[]> {
      public SetRemoteControls(LXDeviceComponent device, LXListenableNormalizedParameter[] controls) {
        super("Set Remote Controls", device.getCustomRemoteControls(), previous -> device.setCustomRemoteControls(controls),
          device::setCustomRemoteControls);
      }
    }

    public static class ClearRemoteControls extends Step<LXListenableNormalizedParameter[]> {
      public ClearRemoteControls(LXDeviceComponent device) {
        super("Clear Remote Controls", device.getCustomRemoteControls(), previous -> device.setCustomRemoteControls(null),
          device::setCustomRemoteControls);
      }
    }
  }

  public static class Structure {

    public static class AddFixture extends LXCommand {

      private Class<? extends LXFixture> cls;
      private String jsonType;
      private JsonObject object;
      private int index = -1;
      private LXFixture fixture;

      public AddFixture(Class<? extends LXFixture> cls) {
        this.cls = cls;
      }

      public AddFixture(String jsonType) {
        this.jsonType = jsonType;
      }

      /** Pastes a fixture saved as the object at the index */
      public AddFixture(Class<? extends LXFixture> cls, JsonObject object, int index) {
        this(cls);
        this.object = object;
        this.index = index;
      }

      @Override
      public String getDescription() {
        return "Add Fixture";
      }

      @Override
      public void perform(LX lx) {
        if (this.fixture == null) {
          this.fixture = (this.jsonType != null) ? new JsonFixture(lx, this.jsonType) : LXBus.instantiate(lx, this.cls);
          if (this.object != null) {
            this.fixture.load(lx, this.object);
          }
        }
        lx.structure.addFixture(this.fixture, (this.index < 0) ? lx.structure.fixtures.size() : this.index);
      }

      @Override
      public void undo(LX lx) {
        lx.structure.removeFixture(this.fixture);
      }
    }

    /** Last first, so that each removed fixture keeps its index */
    public static class RemoveSelectedFixtures extends Step<List<LXFixture>> {
      public RemoveSelectedFixtures(LXStructure structure) {
        super("Remove Fixtures", structure.getSelectedFixtures(), removed -> {
          for (int i = removed.size() - 1; i >= 0; --i) {
            structure.removeFixture(removed.get(i));
          }
        }, removed -> removed.forEach(f -> structure.addFixture(f, f.getIndex())));
      }
    }

    public static class MoveFixture extends Step<Integer> {
      public MoveFixture(LXFixture fixture, int index) {
        super("Move Fixture", fixture.getIndex(), from -> fixture.lx.structure.moveFixture(fixture, index),
          from -> fixture.lx.structure.moveFixture(fixture, from));
      }
    }

    /** The moves of one drag: the first update puts it on the undo stack, undo restores all */
    public static class ModifyFixturePositions extends LXCommand {

      private final Map<LXFixture, double[]> from = new HashMap<>(), to = new HashMap<>();
      private boolean performed;

      /** Call before moving the fixture */
      public void update(LXFixture fixture) {
        if ((this.from.putIfAbsent(fixture, fixture.getPosition()) == null) && !this.performed) {
          fixture.lx.command.perform(this);
        }
      }

      @Override
      public String getDescription() {
        return "Move Fixtures";
      }

      @Override
      public void perform(LX lx) {
        if (this.performed) {
          this.to.forEach((f, position) -> f.setPosition(position));
        }
        this.performed = true;
      }

      @Override
      public void undo(LX lx) {
        this.from.forEach((f, position) -> {
          this.to.put(f, f.getPosition());
          f.setPosition(position);
        });
      }
    }
  }

  public static class Modulation {

    public static class AddModulator extends Step<LXModulator> {
      public AddModulator(LXModulationEngine engine, Class<? extends LXModulator> cls) {
        super("Add Modulator", LXBus.instantiate(engine.lx, cls), engine::addModulator, engine::removeModulator);
      }
    }

    public static class AddModulation extends Step<LXCompoundModulation> {
      public AddModulation(LXModulationEngine engine, LXNormalizedParameter source, CompoundParameter target) {
        super("Add Modulation", new LXCompoundModulation(source, target), engine::addModulation, engine::removeModulation);
      }
    }

    public static class RemoveModulation extends Step<LXCompoundModulation> {
      public RemoveModulation(LXModulationEngine engine, LXCompoundModulation modulation) {
        super("Remove Modulation", modulation, engine::removeModulation, engine::addModulation);
      }
    }

    public static class AddTrigger extends Step<LXTriggerModulation> {
      public AddTrigger(LXModulationEngine engine, BooleanParameter source, BooleanParameter target) {
        super("Add Trigger", new LXTriggerModulation(source, target), engine::addTrigger, engine::removeTrigger);
      }
    }

    public static class RemoveTrigger extends Step<LXTriggerModulation> {
      public RemoveTrigger(LXModulationEngine engine, LXTriggerModulation trigger) {
        super("Remove Trigger", trigger, engine::removeTrigger, engine::addTrigger);
      }
    }
  }

  public static class Snapshots {

    /** A new capture at the end, or a copy of a saved snapshot at the index */
    public static class AddSnapshot extends LXCommand {

      private final JsonObject object;
      private final int index;
      private LXGlobalSnapshot snapshot;

      public AddSnapshot() {
        this(null, -1);
      }

      public AddSnapshot(JsonObject object, int index) {
        this.object = object;
        this.index = index;
      }

      @Override
      public String getDescription() {
        return "Add Snapshot";
      }

      @Override
      public void perform(LX lx) {
        if (this.snapshot != null) {
          lx.engine.snapshots.addSnapshot(this.snapshot, this.snapshot.getIndex());
        } else if (this.object == null) {
          this.snapshot = lx.engine.snapshots.addSnapshot();
        } else {
          this.snapshot = new LXGlobalSnapshot(lx);
          this.snapshot.load(lx, this.object);
          lx.engine.snapshots.addSnapshot(this.snapshot, this.index);
        }
      }

      @Override
      public void undo(LX lx) {
        lx.engine.snapshots.removeSnapshot(this.snapshot);
      }
    }

    /** Undo brings back the values as they were before */
    public static class Recall extends Step<JsonArray> {
      public Recall(LXGlobalSnapshot snapshot) {
        super("Recall Snapshot", snapshot.lx.engine.snapshots.capture(),
          before -> snapshot.lx.engine.snapshots.recall(snapshot), before -> snapshot.lx.engine.snapshots.recall(before, 0));
      }
    }

    /** Captures the current values again */
    public static class Update extends Step<JsonArray[]> {
      public Update(LXGlobalSnapshot snapshot) {
        super("Update Snapshot", new JsonArray[] { snapshot.state, snapshot.lx.engine.snapshots.capture() },
          states -> snapshot.state = states[1], states -> snapshot.state = states[0]);
      }
    }

    public static class RemoveSnapshot extends Step<LXGlobalSnapshot> {
      public RemoveSnapshot(LXGlobalSnapshot snapshot) {
        super("Remove Snapshot", snapshot, snapshot.lx.engine.snapshots::removeSnapshot,
          s -> s.lx.engine.snapshots.addSnapshot(s, s.getIndex()));
      }
    }

    public static class MoveSnapshot extends Step<Integer> {
      public MoveSnapshot(LXGlobalSnapshot snapshot, int index) {
        super("Move Snapshot", snapshot.getIndex(), from -> snapshot.lx.engine.snapshots.moveSnapshot(snapshot, index),
          from -> snapshot.lx.engine.snapshots.moveSnapshot(snapshot, from));
      }
    }
  }
}
