// Plain stand-in for the engine.
package zenmedor.lx;

import com.google.gson.JsonObject;

import zenmedor.lx.parameter.*;

public interface LXSerializable {

  void save(LX lx, JsonObject object);

  void load(LX lx, JsonObject object);

  class Utils {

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
      loadDouble(parameter, object, key);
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
