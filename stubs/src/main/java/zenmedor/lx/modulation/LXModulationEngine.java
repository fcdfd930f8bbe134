// Plain stand-in for the engine.
package zenmedor.lx.modulation;

import java.util.*;
import java.util.function.Consumer;

import com.google.gson.*;

import zenmedor.lx.*;
import zenmedor.lx.mixer.*;
import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.parameter.*;

public class LXModulationEngine extends LXComponent {

  public interface Listener {
    default void modulatorAdded(LXModulationEngine engine, LXModulator modulator) {}
    default void modulatorMoved(LXModulationEngine engine, LXModulator modulator) {}
    default void modulatorRemoved(LXModulationEngine engine, LXModulator modulator) {}
    default void modulationAdded(LXModulationEngine engine, LXCompoundModulation modulation) {}
    default void modulationRemoved(LXModulationEngine engine, LXCompoundModulation modulation) {}
    default void triggerAdded(LXModulationEngine engine, LXTriggerModulation trigger) {}
    default void triggerRemoved(LXModulationEngine engine, LXTriggerModulation trigger) {}
  }

  public final List<LXModulator> modulators = new ArrayList<>();
  public final List<LXCompoundModulation> modulations = new ArrayList<>();
  public final List<LXTriggerModulation> triggers = new ArrayList<>();

  private final List<Listener> listeners = new ArrayList<>();

  public LXModulationEngine(LX lx) {
    super(lx, "Modulation");
  }

  public LXModulationEngine addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  private void fire(Consumer<Listener> event) {
    reindex(this.modulators);
    new ArrayList<>(this.listeners).forEach(event);
  }

  public LXModulator addModulator(LXModulator modulator) {
    modulator.setParent(this);
    this.modulators.add(modulator);
    fire(l -> l.modulatorAdded(this, modulator));
    return modulator;
  }

  private static boolean owns(LXModulator modulator, LXParameter... parameters) {
    return Arrays.stream(parameters).anyMatch(p -> (p == modulator) || (p.getParent() == modulator));
  }

  /** Also removes the modulations and triggers from or to it */
  public void removeModulator(LXModulator modulator) {
    new ArrayList<>(this.modulations).stream().filter(m -> owns(modulator, m.source, m.target))
      .forEach(this::removeModulation);
    new ArrayList<>(this.triggers).stream().filter(t -> owns(modulator, t.source, t.target))
      .forEach(this::removeTrigger);
    this.modulators.remove(modulator);
    fire(l -> l.modulatorRemoved(this, modulator));
  }

  public void moveModulator(LXModulator modulator, int index) {
    this.modulators.remove(modulator);
    this.modulators.add(index, modulator);
    fire(l -> l.modulatorMoved(this, modulator));
  }

  public void addModulation(LXCompoundModulation modulation) {
    modulation.target.modulations.add(modulation);
    this.modulations.add(modulation);
    fire(l -> l.modulationAdded(this, modulation));
  }

  public void removeModulation(LXCompoundModulation modulation) {
    modulation.target.modulations.remove(modulation);
    this.modulations.remove(modulation);
    fire(l -> l.modulationRemoved(this, modulation));
  }

  public void addTrigger(LXTriggerModulation trigger) {
    trigger.source.addListener(trigger);
    this.triggers.add(trigger);
    fire(l -> l.triggerAdded(this, trigger));
  }

  public void removeTrigger(LXTriggerModulation trigger) {
    trigger.source.removeListener(trigger);
    this.triggers.remove(trigger);
    fire(l -> l.triggerRemoved(this, trigger));
  }

  public void loop(double deltaMs) {
    new ArrayList<>(this.modulators).forEach(m -> m.loop(deltaMs));
  }

  /** The components whose parameters can be saved as sources and targets, in a fixed order */
  private List<LXComponent> components() {
    LXBus master = this.lx.engine.mixer.masterBus;
    List<LXComponent> components = new ArrayList<>(List.of(this.lx.engine, this.lx.engine.tempo,
      this.lx.engine.palette, this.lx.engine.audio, this.lx.engine.output, this.lx.engine.mixer, master));
    components.addAll(master.effects);
    for (LXAbstractChannel channel : this.lx.engine.mixer.channels) {
      components.add(channel);
      components.addAll((channel instanceof LXChannel c) ? c.patterns : List.of());
      components.addAll(channel.effects);
    }
    components.addAll(this.modulators);
    return components;
  }

  /** "index" of a component, or "index/path" of a parameter of one */
  private static JsonObject link(List<LXComponent> components, LXParameter... parameters) {
    JsonObject link = new JsonObject();
    for (int i = 0; i < 2; ++i) {
      LXParameter p = parameters[i];
      link.addProperty((i == 0) ? "source" : "target", (p instanceof LXComponent) ? "" + components.indexOf(p) :
        components.indexOf(p.getParent()) + "/" + p.getPath());
    }
    return link;
  }

  private static LXParameter find(List<LXComponent> components, JsonObject link, String key) {
    String[] ref = link.get(key).getAsString().split("/", 2);
    int index = Integer.parseInt(ref[0]);
    LXComponent component = (index >= 0) && (index < components.size()) ? components.get(index) : null;
    return ((ref.length > 1) && (component != null)) ? component.getParameter(ref[1]) :
      (component instanceof LXParameter p) ? p : null;
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    JsonArray links = new JsonArray();
    List<LXComponent> components = components();
    for (LXCompoundModulation modulation : this.modulations) {
      JsonObject link = link(components, modulation.source, modulation.target);
      link.addProperty("range", modulation.range.getValue());
      links.add(link);
    }
    this.triggers.forEach(t -> links.add(link(components, t.source, t.target)));
    object.add("modulators", saveAll(lx, this.modulators));
    object.add("links", links);
  }

  /** After the mixer's load, so that the links find their components; empty: no modulators */
  @Override
  public void load(LX lx, JsonObject object) {
    new ArrayList<>(this.modulations).forEach(this::removeModulation);
    new ArrayList<>(this.triggers).forEach(this::removeTrigger);
    new ArrayList<>(this.modulators).forEach(this::removeModulator);
    super.load(lx, object);
    loadAll(lx, object, "modulators", LXModulator.class).forEach(this::addModulator);
    List<LXComponent> components = components();
    for (JsonElement element : object.has("links") ? object.getAsJsonArray("links") : new JsonArray()) {
      JsonObject link = element.getAsJsonObject();
      LXParameter source = find(components, link, "source"), target = find(components, link, "target");
      if (link.has("range") && (source instanceof LXNormalizedParameter s) && (target instanceof CompoundParameter t)) {
        LXCompoundModulation modulation = new LXCompoundModulation(s, t);
        modulation.range.setValue(link.get("range").getAsDouble());
        addModulation(modulation);
      } else if (!link.has("range") && (source instanceof BooleanParameter s) && (target instanceof BooleanParameter t)) {
        addTrigger(new LXTriggerModulation(s, t));
      }
    }
  }
}
