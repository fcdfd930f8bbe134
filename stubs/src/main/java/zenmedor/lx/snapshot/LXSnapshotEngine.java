// Plain stand-in for the engine.
package zenmedor.lx.snapshot;

import java.util.*;
import java.util.function.Consumer;

import com.google.gson.*;

import zenmedor.lx.*;
import zenmedor.lx.mixer.*;
import zenmedor.lx.parameter.*;
import zenmedor.lx.pattern.LXPattern;

public class LXSnapshotEngine extends LXComponent {

  public interface Listener {
    default void snapshotAdded(LXSnapshotEngine engine, LXGlobalSnapshot snapshot) {}
    default void snapshotRemoved(LXSnapshotEngine engine, LXGlobalSnapshot snapshot) {}
    default void snapshotMoved(LXSnapshotEngine engine, LXGlobalSnapshot snapshot) {}
  }

  /** Channels match by index or label; recall disables or ignores a channel the snapshot lacks */
  public enum ChannelMode { INDEX, LABEL }

  public enum MissingChannelMode { IGNORE, DISABLE }

  public enum AutoCycleMode { NEXT, RANDOM }

  public final List<LXGlobalSnapshot> snapshots = new ArrayList<>();

  public final BooleanParameter recallMixer = new BooleanParameter("Mixer", true);
  public final BooleanParameter recallPattern = new BooleanParameter("Pattern", true);
  public final BooleanParameter recallEffect = new BooleanParameter("Effect", true);
  public final BooleanParameter recallModulation = new BooleanParameter("Modulation", true);
  public final BooleanParameter recallOutput = new BooleanParameter("Output", true);
  public final EnumParameter<ChannelMode> channelMode = new EnumParameter<>("Channels", ChannelMode.INDEX);
  public final EnumParameter<MissingChannelMode> missingChannelMode =
    new EnumParameter<>("Missing", MissingChannelMode.IGNORE);
  public final BooleanParameter transitionEnabled = new BooleanParameter("Transition");
  public final BoundedParameter transitionTimeSecs = new BoundedParameter("Transition Time", 5, .1, 180);
  public final BooleanParameter autoCycleEnabled = new BooleanParameter("Auto-Cycle");
  public final EnumParameter<AutoCycleMode> autoCycleMode = new EnumParameter<>("Mode", AutoCycleMode.NEXT);
  public final BoundedParameter autoCycleTimeSecs = new BoundedParameter("Cycle Time", 10, .1, 3600);
  public final TriggerParameter triggerSnapshotCycle = new TriggerParameter("Next");
  /** Index of the current snapshot, -1 for none */
  public final MutableParameter autoCycleCursor = new MutableParameter("Cursor", -1);

  private record Move(LXListenableParameter parameter, double from, double to) {}

  private final List<Listener> listeners = new ArrayList<>();
  private final List<Move> moves = new ArrayList<>();
  private double transitionMs, transitionTotalMs, cycleMs;
  private LXGlobalSnapshot current;

  public LXSnapshotEngine(LX lx) {
    super(lx, "Snapshots");
    addFields();
    this.triggerSnapshotCycle.setDescription("Go to the next snapshot").addListener(p -> {
      if (this.triggerSnapshotCycle.isOn()) {
        cycle();
      }
    });
  }

  public LXSnapshotEngine addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  private void update(Consumer<Listener> event) {
    reindex(this.snapshots);
    this.autoCycleCursor.setValue(this.snapshots.indexOf(this.current));
    new ArrayList<>(this.listeners).forEach(event);
  }

  public LXGlobalSnapshot addSnapshot() {
    LXGlobalSnapshot snapshot = new LXGlobalSnapshot(this.lx);
    snapshot.label.setValue("Snapshot-" + (this.snapshots.size() + 1));
    snapshot.state = capture();
    return addSnapshot(snapshot, this.snapshots.size());
  }

  public LXGlobalSnapshot addSnapshot(LXGlobalSnapshot snapshot, int index) {
    snapshot.setParent(this);
    this.snapshots.add(index, snapshot);
    update(l -> l.snapshotAdded(this, snapshot));
    return snapshot;
  }

  /** It keeps its index, to be put back there */
  public void removeSnapshot(LXGlobalSnapshot snapshot) {
    this.snapshots.remove(snapshot);
    update(l -> l.snapshotRemoved(this, snapshot));
  }

  public void moveSnapshot(LXGlobalSnapshot snapshot, int index) {
    this.snapshots.remove(snapshot);
    this.snapshots.add(index, snapshot);
    update(l -> l.snapshotMoved(this, snapshot));
  }

  /** One entry: the kind (as its recall flag), the channel, the component's index and class, its values */
  private static void add(JsonArray state, String kind, LXAbstractChannel channel, LXComponent component,
    Collection<? extends LXParameter> parameters) {
    JsonObject entry = new JsonObject();
    for (LXParameter p : parameters) {
      if ((p instanceof LXListenableNormalizedParameter n) &&
        !(p instanceof BooleanParameter b && b.getMode() == BooleanParameter.Mode.MOMENTARY)) {
        entry.addProperty(p.getPath(), n.getBaseValue());
      }
    }
    entry.addProperty("#kind", kind);
    entry.addProperty("#channel", (channel != null) ? channel.getIndex() : -1);
    entry.addProperty("#label", (channel != null) ? channel.getLabel() : "");
    entry.addProperty("#index", component.getIndex());
    entry.addProperty("#class", component.getClass().getName());
    state.add(entry);
  }

  public JsonArray capture() {
    JsonArray state = new JsonArray();
    for (LXAbstractChannel c : this.lx.engine.mixer.channels) {
      add(state, "recallMixer", c, c, List.of(c.enabled, c.fader, c.cueActive, c.auxActive));
      if ((c instanceof LXChannel channel) && (channel.getActivePattern() != null)) {
        add(state, "recallPattern", c, channel.getActivePattern(), channel.getActivePattern().getParameters());
      }
      c.effects.forEach(e -> add(state, "recallEffect", c, e, e.getParameters()));
    }
    this.lx.engine.mixer.masterBus.effects.forEach(e -> add(state, "recallEffect", null, e, e.getParameters()));
    this.lx.engine.modulation.modulators.forEach(m -> add(state, "recallModulation", null, m, m.getParameters()));
    add(state, "recallOutput", null, this.lx.engine.output, List.of(this.lx.engine.output.enabled, this.lx.engine.output.brightness));
    return state;
  }

  public void recall(LXGlobalSnapshot snapshot) {
    this.current = snapshot;
    this.autoCycleCursor.setValue(snapshot.getIndex());
    this.cycleMs = 0;
    recall(snapshot.state, !this.transitionEnabled.isOn() ? 0 :
      (snapshot.hasCustomTransitionTime.isOn() ? snapshot.transitionTimeSecs : this.transitionTimeSecs).getValue());
  }

  /** Each entry goes to the component of its channel (by mode) and index, when of the same class */
  public void recall(JsonArray state, double transitionSecs) {
    this.moves.clear();
    this.transitionMs = 0;
    this.transitionTotalMs = 1000 * transitionSecs;
    List<LXAbstractChannel> missing = new ArrayList<>(this.lx.engine.mixer.channels);
    for (JsonElement element : state) {
      JsonObject entry = element.getAsJsonObject();
      String kind = entry.get("#kind").getAsString();
      int index = entry.get("#index").getAsInt();
      LXBus bus = this.lx.engine.mixer.masterBus;
      if (entry.get("#channel").getAsInt() >= 0) {
        bus = this.lx.engine.mixer.channels.stream().filter(c -> (this.channelMode.getEnum() == ChannelMode.LABEL) ?
          c.getLabel().equals(entry.get("#label").getAsString()) : (c.getIndex() == entry.get("#channel").getAsInt()))
          .findFirst().orElse(null);
        missing.remove(bus);
      }
      LXComponent component = switch (kind) {
        case "recallMixer" -> bus;
        case "recallPattern" -> (bus instanceof LXChannel channel) ? get(channel.patterns, index) : null;
        case "recallEffect" -> (bus != null) ? get(bus.effects, index) : null;
        case "recallModulation" -> get(this.lx.engine.modulation.modulators, index);
        default -> this.lx.engine.output;
      };
      if ((component != null) && component.getClass().getName().equals(entry.get("#class").getAsString()) &&
        ((BooleanParameter) getParameter(kind)).isOn()) {
        if (component instanceof LXPattern pattern) {
          pattern.getChannel().goPattern(pattern);
        }
        apply(component, entry);
      }
    }
    if (this.recallMixer.isOn() && (this.missingChannelMode.getEnum() == MissingChannelMode.DISABLE)) {
      missing.forEach(c -> c.enabled.setValue(false));
    }
  }

  private static LXComponent get(List<? extends LXComponent> components, int index) {
    return (index < components.size()) ? components.get(index) : null;
  }

  /** Numeric values move over the transition, the others are set at once */
  private void apply(LXComponent component, JsonObject values) {
    for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
      if (component.getParameter(entry.getKey()) instanceof LXListenableParameter p) {
        double value = entry.getValue().getAsDouble();
        if ((p instanceof BoundedParameter) && (this.transitionTotalMs > 0)) {
          this.moves.add(new Move(p, p.getBaseValue(), value));
        } else {
          p.setValue(value);
        }
      }
    }
  }

  public double getTransitionProgress() {
    return this.moves.isEmpty() ? 0 : Math.min(1, this.transitionMs / this.transitionTotalMs);
  }

  private double getCycleTimeMs() {
    boolean custom = (this.current != null) && this.current.hasCustomCycleTime.isOn();
    return 1000 * (custom ? this.current.cycleTimeSecs : this.autoCycleTimeSecs).getValue();
  }

  public double getAutoCycleProgress() {
    return this.autoCycleEnabled.isOn() ? Math.min(1, this.cycleMs / getCycleTimeMs()) : 0;
  }

  /** Recalls the next eligible snapshot after the cursor, or a random other one */
  private void cycle() {
    this.cycleMs = 0;
    List<LXGlobalSnapshot> eligible = this.snapshots.stream().filter(s -> s.autoCycleEligible.isOn()).toList();
    List<LXGlobalSnapshot> others = eligible.stream().filter(s -> s != this.current).toList();
    if (!others.isEmpty()) {
      recall((this.autoCycleMode.getEnum() == AutoCycleMode.RANDOM) ? others.get((int) (Math.random() * others.size())) :
        eligible.stream().filter(s -> s.getIndex() > this.autoCycleCursor.getValue()).findFirst().orElse(eligible.get(0)));
    }
  }

  public void loop(double deltaMs) {
    if (!this.moves.isEmpty()) {
      this.transitionMs += deltaMs;
      double t = getTransitionProgress();
      this.moves.forEach(m -> m.parameter.setValue((1 - t) * m.from + t * m.to));
      if (t >= 1) {
        this.moves.clear();
      }
    }
    if (this.autoCycleEnabled.isOn() && ((this.cycleMs += deltaMs) >= getCycleTimeMs())) {
      cycle();
    }
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    object.add("snapshots", saveAll(lx, this.snapshots));
  }

  @Override
  public void load(LX lx, JsonObject object) {
    new ArrayList<>(this.snapshots).forEach(this::removeSnapshot);
    this.moves.clear();
    this.current = null;
    super.load(lx, object);
    if (object.has("snapshots")) {
      for (JsonElement element : object.getAsJsonArray("snapshots")) {
        LXGlobalSnapshot snapshot = new LXGlobalSnapshot(lx);
        snapshot.load(lx, element.getAsJsonObject());
        addSnapshot(snapshot, this.snapshots.size());
      }
    }
  }
}
