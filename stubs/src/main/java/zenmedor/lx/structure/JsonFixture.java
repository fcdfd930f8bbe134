// Plain stand-in for the engine.
package zenmedor.lx.structure;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import com.google.gson.*;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.StringParameter;

/** The points (x, y, z) listed in the file <type>.lxf of the media folder Fixtures */
public class JsonFixture extends LXProtocolFixture {

  public final StringParameter type = add("type", new StringParameter("Type", ""));
  private final List<float[]> filePoints = new ArrayList<>();

  public JsonFixture(LX lx) {
    super(lx);
    this.type.addListener(p -> {
      read();
      regenerate();
    });
  }

  public JsonFixture(LX lx, String type) {
    this(lx);
    this.type.setValue(type);
    this.label.setValue(type);
  }

  private void read() {
    this.filePoints.clear();
    File file = new File(this.lx.getMediaFolder("Fixtures"), this.type.getString() + ".lxf");
    try {
      for (JsonElement e : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject().getAsJsonArray("points")) {
        JsonObject p = e.getAsJsonObject();
        float[] v = new float[3];
        for (int k = 0; k < 3; ++k) {
          String key = "xyz".substring(k, k + 1);
          v[k] = p.has(key) ? p.get(key).getAsFloat() : 0;
        }
        this.filePoints.add(v);
      }
    } catch (IOException | RuntimeException x) {
      System.err.println("Fixture file " + file + " not read: " + x);
    }
  }

  @Override
  protected void computePoints(List<float[]> points) {
    points.addAll(this.filePoints);
  }
}
