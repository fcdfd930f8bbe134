// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import zenmedor.lx.parameter.AggregateParameter;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.LXListenableParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.parameter.StringParameter;

public abstract class LXComponent implements LXSerializable {

  public final LX lx;

  public final StringParameter label;

  private LXComponent parent = null;
  private int index = -1;
  private final Map<String, LXParameter> parameters = new LinkedHashMap<String, LXParameter>();

  protected LXComponent(LX lx) {
    this(lx, null);
  }

  protected LXComponent(LX lx, String label) {
    this.lx = lx;
    this.label = new StringParameter("Label", (label != null) ? label : getComponentName(getClass()));
    addParameter("label", this.label);
  }

  public static String getComponentName(Class<?> cls) {
    String name = cls.getSimpleName();
    for (String suffix : new String[] { "Pattern", "Effect", "Modulator" }) {
      if (name.endsWith(suffix) && !name.equals(suffix)) {
        return getComponentName(cls, suffix);
      }
    }
    return name;
  }

  public static String getComponentName(Class<?> cls, String suffix) {
    String name = cls.getSimpleName();
    return (name.endsWith(suffix) && !name.equals(suffix)) ? name.substring(0, name.length() - suffix.length()) : name;
  }

  public static String getCategory(Class<?> cls) {
    LXCategory category = cls.getAnnotation(LXCategory.class);
    return (category != null) ? category.value() : LXCategory.OTHER;
  }

  public LXComponent addParameter(String path, LXParameter parameter) {
    this.parameters.put(path, parameter);
    if (parameter instanceof LXListenableParameter) {
      ((LXListenableParameter) parameter).setParent(this, path);
    }
    if (parameter instanceof AggregateParameter) {
      ((AggregateParameter) parameter).subparameters.forEach((subpath, sub) -> addParameter(path + "/" + subpath, sub));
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

  private static final String KEY_PARAMETERS = "parameters";

  @Override
  public void save(LX lx, JsonObject object) {
    JsonObject parameters = new JsonObject();
    this.parameters.forEach((path, parameter) -> {
      if (parameter instanceof StringParameter) {
        parameters.addProperty(path, ((StringParameter) parameter).getString());
      } else if (parameter instanceof BooleanParameter) {
        if (((BooleanParameter) parameter).getMode() == BooleanParameter.Mode.TOGGLE) {
          parameters.addProperty(path, ((BooleanParameter) parameter).isOn());
        }
      } else if ((parameter instanceof LXListenableParameter) && !(parameter instanceof AggregateParameter)) {
        parameters.addProperty(path, ((LXListenableParameter) parameter).getBaseValue());
      }
    });
    object.add(KEY_PARAMETERS, parameters);
  }

  /** Parameters absent from the object go back to their defaults */
  @Override
  public void load(LX lx, JsonObject object) {
    JsonObject parameters = object.has(KEY_PARAMETERS) ? object.getAsJsonObject(KEY_PARAMETERS) : new JsonObject();
    this.parameters.forEach((path, parameter) -> {
      JsonElement value = parameters.get(path);
      if (value == null) {
        if (parameter instanceof LXListenableParameter) {
          ((LXListenableParameter) parameter).reset();
        }
      } else if (parameter instanceof StringParameter) {
        ((StringParameter) parameter).setValue(value.getAsString());
      } else if (parameter instanceof BooleanParameter) {
        ((BooleanParameter) parameter).setValue(value.getAsBoolean());
      } else if (parameter instanceof LXListenableParameter) {
        ((LXListenableParameter) parameter).setValue(value.getAsDouble());
      }
    });
  }
}
