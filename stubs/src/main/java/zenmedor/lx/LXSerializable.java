// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx;

import com.google.gson.JsonObject;

import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.lx.parameter.LXListenableParameter;
import zenmedor.lx.parameter.StringParameter;

public interface LXSerializable {

  public void save(LX lx, JsonObject object);

  public void load(LX lx, JsonObject object);

  /** Each load leaves the parameter alone when the key is absent */
  public static class Utils {

    public static void loadBoolean(BooleanParameter parameter, JsonObject object, String key) {
      if (object.has(key)) {
        parameter.setValue(object.get(key).getAsBoolean());
      }
    }

    public static void loadDouble(LXListenableParameter parameter, JsonObject object, String key) {
      if (object.has(key)) {
        parameter.setValue(object.get(key).getAsDouble());
      }
    }

    public static void loadInt(DiscreteParameter parameter, JsonObject object, String key) {
      if (object.has(key)) {
        parameter.setValue(object.get(key).getAsInt());
      }
    }

    public static void loadString(StringParameter parameter, JsonObject object, String key) {
      if (object.has(key)) {
        parameter.setValue(object.get(key).getAsString());
      }
    }

    public static JsonObject toObject(LX lx, LXSerializable serializable) {
      JsonObject object = new JsonObject();
      serializable.save(lx, object);
      return object;
    }

    public static void loadObject(LX lx, LXSerializable serializable, JsonObject object, String key) {
      if (object.has(key)) {
        serializable.load(lx, object.getAsJsonObject(key));
      }
    }
  }
}
