// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.command;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.BooleanParameter;

/** An undoable action; perform it through lx.command */
public abstract class LXCommand {

  public abstract String getDescription();

  public abstract void perform(LX lx);

  public abstract void undo(LX lx);

  public static class Parameter {

    public static class Toggle extends LXCommand {

      private final BooleanParameter parameter;

      public Toggle(BooleanParameter parameter) {
        this.parameter = parameter;
      }

      @Override
      public String getDescription() {
        return "Toggle " + this.parameter.getLabel();
      }

      @Override
      public void perform(LX lx) {
        this.parameter.toggle();
      }

      @Override
      public void undo(LX lx) {
        this.parameter.toggle();
      }
    }
  }

  public static class Channel {

    public static class AddPattern extends LXCommand {

      private final zenmedor.lx.mixer.LXChannel channel;
      private final Class<? extends zenmedor.lx.pattern.LXPattern> cls;
      private zenmedor.lx.pattern.LXPattern pattern;

      public AddPattern(zenmedor.lx.mixer.LXChannel channel, Class<? extends zenmedor.lx.pattern.LXPattern> cls) {
        this.channel = channel;
        this.cls = cls;
      }

      @Override
      public String getDescription() {
        return "Add Pattern";
      }

      /** A redo adds the same one again */
      @Override
      public void perform(LX lx) {
        if (this.pattern == null) {
          this.pattern = zenmedor.lx.mixer.LXBus.instantiate(lx, this.cls);
        }
        this.channel.addPattern(this.pattern);
      }

      @Override
      public void undo(LX lx) {
        this.channel.removePattern(this.pattern);
      }
    }

    public static class AddEffect extends LXCommand {

      private final zenmedor.lx.mixer.LXBus bus;
      private final Class<? extends zenmedor.lx.effect.LXEffect> cls;
      private zenmedor.lx.effect.LXEffect effect;

      public AddEffect(zenmedor.lx.mixer.LXBus bus, Class<? extends zenmedor.lx.effect.LXEffect> cls) {
        this.bus = bus;
        this.cls = cls;
      }

      @Override
      public String getDescription() {
        return "Add Effect";
      }

      @Override
      public void perform(LX lx) {
        if (this.effect == null) {
          this.effect = zenmedor.lx.mixer.LXBus.instantiate(lx, this.cls);
        }
        this.bus.addEffect(this.effect);
      }

      @Override
      public void undo(LX lx) {
        this.bus.removeEffect(this.effect);
      }
    }

    public static class GoPattern extends LXCommand {

      private final zenmedor.lx.mixer.LXChannel channel;
      private final zenmedor.lx.pattern.LXPattern pattern;
      private zenmedor.lx.pattern.LXPattern previous;

      public GoPattern(zenmedor.lx.mixer.LXChannel channel, zenmedor.lx.pattern.LXPattern pattern) {
        this.channel = channel;
        this.pattern = pattern;
      }

      @Override
      public String getDescription() {
        return "Go Pattern";
      }

      @Override
      public void perform(LX lx) {
        this.previous = this.channel.getActivePattern();
        this.channel.goPattern(this.pattern);
      }

      @Override
      public void undo(LX lx) {
        this.channel.goPattern(this.previous);
      }
    }
  }

  // @@Channel

  public static class Device {

    public static class SetRemoteControls extends LXCommand {

      private final zenmedor.lx.LXDeviceComponent device;
      private final zenmedor.lx.parameter.LXListenableNormalizedParameter[] controls;
      private zenmedor.lx.parameter.LXListenableNormalizedParameter[] previous;

      public SetRemoteControls(zenmedor.lx.LXDeviceComponent device, zenmedor.lx.parameter.LXListenableNormalizedParameter[] controls) {
        this.device = device;
        this.controls = controls;
      }

      @Override
      public String getDescription() {
        return "Set Remote Controls";
      }

      @Override
      public void perform(LX lx) {
        this.previous = this.device.getCustomRemoteControls();
        this.device.setCustomRemoteControls(this.controls);
      }

      @Override
      public void undo(LX lx) {
        this.device.setCustomRemoteControls(this.previous);
      }
    }

    public static class ClearRemoteControls extends SetRemoteControls {

      public ClearRemoteControls(zenmedor.lx.LXDeviceComponent device) {
        super(device, null);
      }

      @Override
      public String getDescription() {
        return "Clear Remote Controls";
      }
    }
  }

  // @@Device

  public static class Structure {

    public static class AddFixture extends LXCommand {

      private Class<? extends zenmedor.lx.structure.LXFixture> cls;
      private String jsonType;
      private com.google.gson.JsonObject object = null;
      private int index = -1;
      private zenmedor.lx.structure.LXFixture fixture = null;

      public AddFixture(Class<? extends zenmedor.lx.structure.LXFixture> cls) {
        this.cls = cls;
      }

      public AddFixture(String jsonType) {
        this.jsonType = jsonType;
      }

      /** Pastes a fixture saved as the object at the index */
      public AddFixture(Class<? extends zenmedor.lx.structure.LXFixture> cls, com.google.gson.JsonObject object, int index) {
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
          this.fixture = (this.jsonType != null) ?
            new zenmedor.lx.structure.JsonFixture(lx, this.jsonType) :
            lx.structure.newFixture(this.cls, this.object);
        }
        lx.structure.addFixture(this.fixture, (this.index < 0) ? lx.structure.fixtures.size() : this.index);
      }

      @Override
      public void undo(LX lx) {
        lx.structure.removeFixture(this.fixture);
      }
    }

    public static class RemoveSelectedFixtures extends LXCommand {

      private final zenmedor.lx.structure.LXStructure structure;
      private java.util.List<zenmedor.lx.structure.LXFixture> removed = null;

      public RemoveSelectedFixtures(zenmedor.lx.structure.LXStructure structure) {
        this.structure = structure;
      }

      @Override
      public String getDescription() {
        return "Remove Fixtures";
      }

      @Override
      public void perform(LX lx) {
        if (this.removed == null) {
          this.removed = this.structure.getSelectedFixtures();
        }
        // Last first, so that each removed fixture keeps its index
        for (int i = this.removed.size() - 1; i >= 0; --i) {
          this.structure.removeFixture(this.removed.get(i));
        }
      }

      @Override
      public void undo(LX lx) {
        this.removed.forEach(f -> this.structure.addFixture(f, f.getIndex()));
      }
    }

    public static class MoveFixture extends LXCommand {

      private final zenmedor.lx.structure.LXFixture fixture;
      private final int from, to;

      public MoveFixture(zenmedor.lx.structure.LXFixture fixture, int index) {
        this.fixture = fixture;
        this.from = fixture.getIndex();
        this.to = index;
      }

      @Override
      public String getDescription() {
        return "Move Fixture";
      }

      @Override
      public void perform(LX lx) {
        lx.structure.moveFixture(this.fixture, this.to);
      }

      @Override
      public void undo(LX lx) {
        lx.structure.moveFixture(this.fixture, this.from);
      }
    }

    /** The moves of one drag: the first update puts it on the undo stack, undo restores all */
    public static class ModifyFixturePositions extends LXCommand {

      private final java.util.Map<zenmedor.lx.structure.LXFixture, double[]> from = new java.util.HashMap<>(), to = new java.util.HashMap<>();
      private boolean performed = false;

      /** Call before moving the fixture */
      public void update(zenmedor.lx.structure.LXFixture fixture) {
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

  // @@Structure

  /** A command of two actions on one item, made with the command */
  static class Step<T> extends LXCommand {

    private final String description;
    private final T item;
    private final java.util.function.Consumer<T> perform, undo;

    Step(String description, T item, java.util.function.Consumer<T> perform, java.util.function.Consumer<T> undo) {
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

  public static class Modulation {

    public static class AddModulator extends Step<zenmedor.lx.modulator.LXModulator> {
      public AddModulator(zenmedor.lx.modulation.LXModulationEngine engine, Class<? extends zenmedor.lx.modulator.LXModulator> cls) {
        super("Add Modulator", zenmedor.lx.mixer.LXBus.instantiate(engine.lx, cls), engine::addModulator, engine::removeModulator);
      }
    }

    /** Undo puts back the modulator at its index, and its modulations and triggers */
    public static class RemoveModulator extends Step<java.util.List<Object>> {
      public RemoveModulator(zenmedor.lx.modulation.LXModulationEngine engine, zenmedor.lx.modulator.LXModulator modulator) {
        super("Remove Modulator", new java.util.ArrayList<Object>(engine.modulations), links -> {
          links.addAll(engine.triggers);
          engine.removeModulator(modulator);
          links.removeAll(engine.modulations);
          links.removeAll(engine.triggers);
        }, links -> {
          engine.addModulator(modulator, modulator.getIndex());
          for (Object link : links) {
            if (link instanceof zenmedor.lx.modulation.LXCompoundModulation modulation) {
              engine.addModulation(modulation);
            } else {
              engine.addTrigger((zenmedor.lx.modulation.LXTriggerModulation) link);
            }
          }
        });
      }
    }

    public static class AddModulation extends Step<zenmedor.lx.modulation.LXCompoundModulation> {
      public AddModulation(zenmedor.lx.modulation.LXModulationEngine engine, zenmedor.lx.parameter.LXNormalizedParameter source, zenmedor.lx.parameter.CompoundParameter target) {
        super("Add Modulation", new zenmedor.lx.modulation.LXCompoundModulation(source, target), engine::addModulation, engine::removeModulation);
      }
    }

    public static class RemoveModulation extends Step<zenmedor.lx.modulation.LXCompoundModulation> {
      public RemoveModulation(zenmedor.lx.modulation.LXModulationEngine engine, zenmedor.lx.modulation.LXCompoundModulation modulation) {
        super("Remove Modulation", modulation, engine::removeModulation, engine::addModulation);
      }
    }

    public static class AddTrigger extends Step<zenmedor.lx.modulation.LXTriggerModulation> {
      public AddTrigger(zenmedor.lx.modulation.LXModulationEngine engine, BooleanParameter source, BooleanParameter target) {
        super("Add Trigger", new zenmedor.lx.modulation.LXTriggerModulation(source, target), engine::addTrigger, engine::removeTrigger);
      }
    }

    public static class RemoveTrigger extends Step<zenmedor.lx.modulation.LXTriggerModulation> {
      public RemoveTrigger(zenmedor.lx.modulation.LXModulationEngine engine, zenmedor.lx.modulation.LXTriggerModulation trigger) {
        super("Remove Trigger", trigger, engine::removeTrigger, engine::addTrigger);
      }
    }
  }

  // @@Modulation

  public static class Snapshots {

    /** A new capture at the end, or a copy of a saved snapshot at the index */
    public static class AddSnapshot extends LXCommand {

      private final com.google.gson.JsonObject object;
      private final int index;
      private zenmedor.lx.snapshot.LXGlobalSnapshot snapshot = null;

      public AddSnapshot() {
        this(null, -1);
      }

      public AddSnapshot(com.google.gson.JsonObject object, int index) {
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
          this.snapshot = new zenmedor.lx.snapshot.LXGlobalSnapshot(lx);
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
    public static class Recall extends Step<com.google.gson.JsonArray> {
      public Recall(zenmedor.lx.snapshot.LXGlobalSnapshot snapshot) {
        super("Recall Snapshot", snapshot.lx.engine.snapshots.capture(),
          before -> snapshot.lx.engine.snapshots.recall(snapshot), before -> snapshot.lx.engine.snapshots.recall(before, 0));
      }
    }

    /** Captures the current values again */
    public static class Update extends Step<com.google.gson.JsonArray[]> {
      public Update(zenmedor.lx.snapshot.LXGlobalSnapshot snapshot) {
        super("Update Snapshot", new com.google.gson.JsonArray[] { snapshot.state, snapshot.lx.engine.snapshots.capture() },
          states -> snapshot.state = states[1], states -> snapshot.state = states[0]);
      }
    }

    public static class RemoveSnapshot extends Step<zenmedor.lx.snapshot.LXGlobalSnapshot> {
      public RemoveSnapshot(zenmedor.lx.snapshot.LXGlobalSnapshot snapshot) {
        super("Remove Snapshot", snapshot, snapshot.lx.engine.snapshots::removeSnapshot,
          s -> s.lx.engine.snapshots.addSnapshot(s, s.getIndex()));
      }
    }

    public static class MoveSnapshot extends Step<Integer> {
      public MoveSnapshot(zenmedor.lx.snapshot.LXGlobalSnapshot snapshot, int index) {
        super("Move Snapshot", snapshot.getIndex(), from -> snapshot.lx.engine.snapshots.moveSnapshot(snapshot, index),
          from -> snapshot.lx.engine.snapshots.moveSnapshot(snapshot, from));
      }
    }
  }

  // @@Snapshots
}
