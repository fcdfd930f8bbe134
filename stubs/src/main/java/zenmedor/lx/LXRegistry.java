// Plain stand-in for the engine.
package zenmedor.lx;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import com.google.gson.*;

import zenmedor.lx.effect.*;
import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.pattern.*;
import zenmedor.lx.structure.LXFixture;

public class LXRegistry {

  public interface Listener {
    void contentChanged(LX lx);
  }

  private final LX lx;
  private final List<Listener> listeners = new ArrayList<>();

  public final List<Class<? extends LXPattern>> patterns = new ArrayList<>();
  public final List<Class<? extends LXEffect>> effects = new ArrayList<>();
  public final List<Class<? extends LXModulator>> modulators = new ArrayList<>();
  public final List<Class<? extends LXFixture>> fixtures = new ArrayList<>();
  public final List<Class<?>> plugins = new ArrayList<>();
  public final List<File> packages = new ArrayList<>();

  /** A fixture type: a file <type>.lxf in the media folder Fixtures */
  public static class JsonFixture {

    public final String type;
    public final boolean isVisible;

    private JsonFixture(String type, boolean isVisible) {
      this.type = type;
      this.isVisible = isVisible;
    }
  }

  public final List<JsonFixture> jsonFixtures = new ArrayList<>();

  public LXRegistry(LX lx) {
    this.lx = lx;
    File[] files = lx.getMediaFolder("Fixtures").listFiles((dir, name) -> name.endsWith(".lxf"));
    for (File file : (files != null) ? files : new File[0]) {
      try {
        JsonObject object = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        String name = file.getName();
        this.jsonFixtures.add(new JsonFixture(name.substring(0, name.length() - 4), !object.has("isVisible") || object.get("isVisible").getAsBoolean()));
      } catch (IOException | RuntimeException x) {
        System.err.println("Fixture file " + file + " not read: " + x);
      }
    }
    addPattern(GradientPattern.class);
    addPattern(SweepPattern.class);
    addEffect(TintEffect.class);
    addEffect(StrobeEffect.class);
  }

  private <T> LXRegistry add(List<T> list, T cls) {
    list.add(cls);
    this.listeners.forEach(l -> l.contentChanged(this.lx));
    return this;
  }

  public LXRegistry addPattern(Class<? extends LXPattern> cls) {
    return add(this.patterns, cls);
  }

  public LXRegistry addEffect(Class<? extends LXEffect> cls) {
    return add(this.effects, cls);
  }

  public LXRegistry addModulator(Class<? extends LXModulator> cls) {
    return add(this.modulators, cls);
  }

  public LXRegistry addFixture(Class<? extends LXFixture> cls) {
    return add(this.fixtures, cls);
  }

  public LXRegistry addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }
}
