// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.mixer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.LXSerializable;
import zenmedor.lx.effect.LXEffect;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.DiscreteParameter;

/** A chain of effects over a colour buffer */
public abstract class LXBus extends LXComponent {

  public interface Listener {
    public default void effectAdded(LXBus bus, LXEffect effect) {}
    public default void effectRemoved(LXBus bus, LXEffect effect) {}
  }

  /** An index whose listeners also run when the list changes */
  static class Focus extends DiscreteParameter {
    Focus(String label) {
      super(label, 0, 1);
    }

    void update(int size, int index) {
      setRange(0, Math.max(1, size));
      setValue(index);
      fireListeners();
    }
  }

  public final List<LXEffect> effects = new ArrayList<>();
  public final BooleanParameter controlsExpandedCue = new BooleanParameter("Expanded Cue", true);
  public final BooleanParameter controlsExpandedAux = new BooleanParameter("Expanded Aux", true);

  private final List<Listener> listeners = new ArrayList<>();

  protected LXBus(LX lx, String label) {
    super(lx, label);
    addParameter("controlsExpandedCue", this.controlsExpandedCue);
    addParameter("controlsExpandedAux", this.controlsExpandedAux);
  }

  public LXBus addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  <L> void fire(Class<L> type, Consumer<L> call) {
    new ArrayList<>(this.listeners).stream().filter(type::isInstance).map(type::cast).forEach(call);
  }

  static void reindex(List<? extends LXComponent> components) {
    for (int i = 0; i < components.size(); ++i) {
      components.get(i).setIndex(i);
    }
  }

  public LXBus addEffect(LXEffect effect) {
    this.effects.add(effect);
    effect.setParent(this);
    reindex(this.effects);
    fire(Listener.class, l -> l.effectAdded(this, effect));
    return this;
  }

  public LXBus removeEffect(LXEffect effect) {
    this.effects.remove(effect);
    reindex(this.effects);
    fire(Listener.class, l -> l.effectRemoved(this, effect));
    effect.dispose();
    return this;
  }

  void runEffects(double deltaMs, int[] colors) {
    this.effects.forEach(effect -> effect.loop(deltaMs, colors));
  }

  public static <T extends LXComponent> T instantiate(LX lx, Class<T> cls) {
    return cls.cast(create(lx, cls.getName()));
  }

  /** Through the class's (LX) constructor */
  private static Object create(LX lx, String className) {
    try {
      return Class.forName(className).getConstructor(LX.class).newInstance(lx);
    } catch (ReflectiveOperationException x) {
      throw new IllegalStateException("Cannot create " + className, x);
    }
  }

  static JsonArray saveAll(LX lx, List<? extends LXComponent> components) {
    JsonArray array = new JsonArray();
    for (LXComponent component : components) {
      JsonObject object = LXSerializable.Utils.toObject(lx, component);
      object.addProperty("class", component.getClass().getName());
      array.add(object);
    }
    return array;
  }

  static <T extends LXComponent> List<T> loadAll(LX lx, JsonObject object, String key, Class<T> type) {
    List<T> components = new ArrayList<>();
    for (JsonElement element : object.has(key) ? object.getAsJsonArray(key) : new JsonArray()) {
      JsonObject saved = element.getAsJsonObject();
      T component = type.cast(create(lx, saved.get("class").getAsString()));
      component.load(lx, saved);
      components.add(component);
    }
    return components;
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    object.add("effects", saveAll(lx, this.effects));
  }

  @Override
  public void load(LX lx, JsonObject object) {
    super.load(lx, object);
    new ArrayList<>(this.effects).forEach(this::removeEffect);
    loadAll(lx, object, "effects", LXEffect.class).forEach(this::addEffect);
  }
}
