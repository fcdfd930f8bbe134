// Plain stand-in for the engine.
package zenmedor.lx;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import com.google.gson.*;

import zenmedor.lx.command.LXCommandEngine;
import zenmedor.lx.model.LXModel;
import zenmedor.lx.structure.LXStructure;

public class LX {

  public static class Flags {
    public boolean immutableModel;
    public String mediaPath = ".";
  }

  public interface Listener {
    default void modelChanged(LX lx, LXModel model) {}

    default void projectChanged(LX lx, File file) {}
  }

  public final Flags flags;
  public final LXRegistry registry;
  public final LXCommandEngine command;
  public final LXPreferences preferences;
  public final LXStructure structure;
  public final LXEngine engine;

  private LXModel model;
  private File project;
  private final List<Listener> listeners = new ArrayList<>();

  public LX(Flags flags) {
    this.flags = flags;
    this.registry = new LXRegistry(this);
    this.command = new LXCommandEngine(this);
    this.preferences = new LXPreferences(this);
    this.structure = new LXStructure(this);
    this.engine = new LXEngine(this);
  }

  public LXModel getModel() {
    return this.model;
  }

  /** Called by the structure whenever it rebuilds the model */
  public void setModel(LXModel model) {
    this.model = model;
    new ArrayList<>(this.listeners).forEach(l -> l.modelChanged(this, model));
  }

  public LX addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  public LX removeListener(Listener listener) {
    this.listeners.remove(listener);
    return this;
  }

  public File getMediaFolder(String name) {
    return new File(this.flags.mediaPath, name);
  }

  public File getProject() {
    return this.project;
  }

  private void setProject(File project) {
    this.project = project;
    new ArrayList<>(this.listeners).forEach(l -> l.projectChanged(this, project));
  }

  /** An empty object loaded into each part gives a fresh state */
  public void newProject() {
    load(new JsonObject());
    setProject(null);
  }

  public void saveProject(File file) throws IOException {
    JsonObject object = new JsonObject();
    object.add("structure", LXSerializable.Utils.toObject(this, this.structure));
    object.add("engine", LXSerializable.Utils.toObject(this, this.engine));
    saveUI(object);
    Files.writeString(file.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(object), StandardCharsets.UTF_8);
    setProject(file);
  }

  public void openProject(File file) throws IOException {
    load(JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject());
    setProject(file);
  }

  private void load(JsonObject object) {
    this.command.clear();
    this.structure.load(this, object.has("structure") ? object.getAsJsonObject("structure") : new JsonObject());
    this.engine.load(this, object.has("engine") ? object.getAsJsonObject("engine") : new JsonObject());
    loadUI(object);
  }

  /** Hooks for the UI's state in the project file */
  protected void saveUI(JsonObject object) {}

  protected void loadUI(JsonObject object) {}
}
