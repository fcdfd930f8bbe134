// Plain stand-in for the engine.
package zenmedor.lx.mixer;

import java.util.*;

import com.google.gson.JsonObject;

import zenmedor.lx.LX;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.parameter.*;
import zenmedor.lx.pattern.LXPattern;

public class LXChannel extends LXAbstractChannel {

  public interface Listener extends LXAbstractChannel.Listener {
    default void patternAdded(LXChannel channel, LXPattern pattern) {}
    default void patternRemoved(LXChannel channel, LXPattern pattern) {}
    /** The active pattern changed (null when none is left) */
    default void patternDidChange(LXChannel channel, LXPattern pattern) {}
  }

  public final List<LXPattern> patterns = new ArrayList<>();
  public final DiscreteParameter focusedPattern = new Focus("Focused Pattern");
  public final BooleanParameter transitionEnabled = new BooleanParameter("Transition");
  public final BoundedParameter transitionTimeSecs = new BoundedParameter("Transition Time", 1, .1, 10);

  private LXPattern activePattern;
  private LXPattern previousPattern;
  private double transition;

  LXChannel(LX lx, String label) {
    super(lx, label);
    addFields();
  }

  public LXPattern getFocusedPattern() {
    return this.patterns.isEmpty() ? null : this.patterns.get(this.focusedPattern.getValuei());
  }

  public LXPattern getActivePattern() {
    return this.activePattern;
  }

  public LXChannel addPattern(LXPattern pattern) {
    this.patterns.add(pattern);
    pattern.setParent(this);
    reindex(this.patterns);
    fire(Listener.class, l -> l.patternAdded(this, pattern));
    ((Focus) this.focusedPattern).update(this.patterns.size(), pattern.getIndex());
    if (this.activePattern == null) {
      setActive(pattern);
    }
    return this;
  }

  /** The active one's neighbour takes over */
  public LXChannel removePattern(LXPattern pattern) {
    LXPattern focused = getFocusedPattern();
    int index = this.patterns.indexOf(pattern);
    this.patterns.remove(index);
    reindex(this.patterns);
    if (pattern == this.previousPattern) {
      this.previousPattern = null;
    }
    fire(Listener.class, l -> l.patternRemoved(this, pattern));
    int focus = this.patterns.indexOf(focused);
    ((Focus) this.focusedPattern).update(this.patterns.size(), (focus < 0) ? this.focusedPattern.getValuei() : focus);
    if (pattern == this.activePattern) {
      setActive(this.patterns.isEmpty() ? null : this.patterns.get(Math.min(index, this.patterns.size() - 1)));
    }
    pattern.dispose();
    return this;
  }

  public LXChannel goPattern(LXPattern pattern) {
    if (pattern != this.activePattern) {
      if (this.transitionEnabled.isOn() && (this.activePattern != null)) {
        this.previousPattern = this.activePattern;
        this.transition = 0;
      }
      setActive(pattern);
    }
    return this;
  }

  private void setActive(LXPattern pattern) {
    this.activePattern = pattern;
    fire(Listener.class, l -> l.patternDidChange(this, pattern));
    if ((pattern != null) && this.lx.preferences.focusActivePattern.isOn()) {
      this.focusedPattern.setValue(pattern.getIndex());
    }
  }

  @Override
  void loop(double deltaMs) {
    int size = this.lx.getModel().size;
    if (this.colors.length != size) {
      this.colors = new int[size];
    }
    if (this.activePattern == null) {
      Arrays.fill(this.colors, LXColor.BLACK);
    } else {
      System.arraycopy(this.activePattern.loop(deltaMs), 0, this.colors, 0, size);
      if (this.previousPattern != null) {
        int[] previous = this.previousPattern.loop(deltaMs);
        this.transition += deltaMs / (1000 * this.transitionTimeSecs.getValue());
        if (this.transition >= 1) {
          this.previousPattern = null;
        } else {
          for (int i = 0; i < size; ++i) {
            this.colors[i] = LXColor.lerp(previous[i], this.colors[i], this.transition);
          }
        }
      }
    }
    runEffects(deltaMs, this.colors);
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    object.add("patterns", saveAll(lx, this.patterns));
    if (this.activePattern != null) {
      object.addProperty("activePattern", this.activePattern.getIndex());
    }
  }

  @Override
  public void load(LX lx, JsonObject object) {
    new ArrayList<>(this.patterns).forEach(this::removePattern);
    loadAll(lx, object, "patterns", LXPattern.class).forEach(this::addPattern);
    if (object.has("activePattern")) {
      setActive(this.patterns.get(object.get("activePattern").getAsInt()));
    }
    super.load(lx, object);
  }
}
