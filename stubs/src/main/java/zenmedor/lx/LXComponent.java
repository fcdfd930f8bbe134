// Plain stand-in for the engine.
package zenmedor.lx;

import java.lang.reflect.Field;
import java.util.*;

import com.google.gson.*;

import zenmedor.lx.parameter.*;

public abstract class LXComponent implements LXSerializable {

  public final LX lx;

  public final StringParameter label;

  private LXComponent parent;
  private int index = -1;
  private final Map<String, LXParameter> parameters = new LinkedHashMap<>();

  protected LXComponent(LX lx) {
    this(lx, null);
  }

  protected LXComponent(LX lx, String label) {
    this.lx = lx;
    this.label = new StringParameter("Label", (label != null) ? label : getComponentName(getClass()));
    addParameter("label", this.label);
  }

  public static String getComponentName(Class<?> cls) {
    return cls.getSimpleName().replaceFirst("(?<=.)(Pattern|Effect|Modulator)$", "");
  }

  public static String getComponentName(Class<?> cls, String suffix) {
    String name = cls.getSimpleName();
    return (name.endsWith(suffix) && !name.equals(suffix)) ? name.substring(0, name.length() - suffix.length()) : name;
  }

  public static String getCategory(Class<?> cls) {
    LXCategory category = cls.getAnnotation(LXCategory.class);
    return (category != null) ? category.value() : LXCategory.OTHER;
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

  protected static JsonArray saveAll(LX lx, List<? extends LXComponent> components) {
    JsonArray array = new JsonArray();
    for (LXComponent component : components) {
      JsonObject object = Utils.toObject(lx, component);
      object.addProperty("class", component.getClass().getName());
      array.add(object);
    }
    return array;
  }

  protected static <T extends LXComponent> List<T> loadAll(LX lx, JsonObject object, String key, Class<T> type) {
    List<T> components = new ArrayList<>();
    for (JsonElement element : object.has(key) ? object.getAsJsonArray(key) : new JsonArray()) {
      JsonObject saved = element.getAsJsonObject();
      T component = type.cast(create(lx, saved.get("class").getAsString()));
      component.load(lx, saved);
      components.add(component);
    }
    return components;
  }

  protected static void reindex(List<? extends LXComponent> components) {
    for (int i = 0; i < components.size(); ++i) {
      components.get(i).setIndex(i);
    }
  }

  /** Adds each public parameter field set so far, under the field's name */
  protected void addFields() {
    for (Field field : getClass().getFields()) {
      try {
        if (field.get(this) instanceof LXParameter parameter) {
          addParameter(field.getName(), parameter);
        }
      } catch (IllegalAccessException x) {
        throw new IllegalStateException(x);
      }
    }
  }

  public LXComponent addParameter(String path, LXParameter parameter) {
    this.parameters.put(path, parameter);
    if (parameter instanceof LXListenableParameter p) {
      p.setParent(this, path);
    }
    if (parameter instanceof AggregateParameter p) {
      p.subparameters.forEach((subpath, sub) -> addParameter(path + "/" + subpath, sub));
    }
    return this;
  }

  public LXComponent removeParameter(String path) {
    this.parameters.remove(path);
    return this;
  }

  public LXParameter getParameter(String path) {
    return this.parameters.get(path);
  }

  public Collection<LXParameter> getParameters() {
    return this.parameters.values();
  }

  public LXComponent getParent() {
    return this.parent;
  }

  public LXComponent setParent(LXComponent parent) {
    this.parent = parent;
    return this;
  }

  public int getIndex() {
    return this.index;
  }

  public LXComponent setIndex(int index) {
    this.index = index;
    return this;
  }

  public String getLabel() {
    return this.label.getString();
  }

  /** Path from the root, as the parents' labels */
  public String getPath() {
    return ((this.parent != null) ? this.parent.getPath() + "/" : "") + getLabel();
  }

  public void dispose() {}

  @Override
  public void save(LX lx, JsonObject object) {
    JsonObject parameters = new JsonObject();
    this.parameters.forEach((path, parameter) -> {
      if (parameter instanceof StringParameter p) {
        parameters.addProperty(path, p.getString());
      } else if (parameter instanceof BooleanParameter p) {
        if (p.getMode() == BooleanParameter.Mode.TOGGLE) {
          parameters.addProperty(path, p.isOn());
        }
      } else if ((parameter instanceof LXListenableParameter p) && !(parameter instanceof AggregateParameter)) {
        parameters.addProperty(path, p.getBaseValue());
      }
    });
    object.add("parameters", parameters);
  }

  /** Parameters absent from the object go back to their defaults */
  @Override
  public void load(LX lx, JsonObject object) {
    JsonObject parameters = object.has("parameters") ? object.getAsJsonObject("parameters") : new JsonObject();
    this.parameters.forEach((path, parameter) -> {
      JsonElement value = parameters.get(path);
      if (value == null) {
        if (parameter instanceof LXListenableParameter p) {
          p.reset();
        }
      } else if (parameter instanceof StringParameter p) {
        p.setValue(value.getAsString());
      } else if (parameter instanceof BooleanParameter p) {
        p.setValue(value.getAsBoolean());
      } else if (parameter instanceof LXListenableParameter p) {
        p.setValue(value.getAsDouble());
      }
    });
  }
}
