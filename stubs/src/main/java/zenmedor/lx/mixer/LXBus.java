// Plain stand-in for the engine.
package zenmedor.lx.mixer;

import java.util.*;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import zenmedor.lx.*;
import zenmedor.lx.effect.LXEffect;
import zenmedor.lx.parameter.*;

public abstract class LXBus extends LXComponent {

  public interface Listener {
    default void effectAdded(LXBus bus, LXEffect effect) {}
    default void effectRemoved(LXBus bus, LXEffect effect) {}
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
    addFields();
  }

  public LXBus addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  <L> void fire(Class<L> type, Consumer<L> call) {
    new ArrayList<>(this.listeners).stream().filter(type::isInstance).map(type::cast).forEach(call);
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
