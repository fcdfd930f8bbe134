// Plain stand-in for the engine.
package zenmedor.lx;

import java.util.*;

import com.google.gson.JsonObject;

import zenmedor.lx.audio.LXAudioEngine;
import zenmedor.lx.color.LXPalette;
import zenmedor.lx.midi.LXMidiEngine;
import zenmedor.lx.mixer.LXMixerEngine;
import zenmedor.lx.modulation.LXModulationEngine;
import zenmedor.lx.osc.LXOscEngine;
import zenmedor.lx.output.LXOutput;
import zenmedor.lx.snapshot.LXSnapshotEngine;

/** Single-threaded: the UI's draw loop calls run() once per frame */
public class LXEngine extends LXComponent {

  public final LXPalette palette;
  public final Tempo tempo;
  public final LXAudioEngine audio;
  public final LXMidiEngine midi;
  public final LXOscEngine osc;
  public final LXOutput output;
  public final LXMixerEngine mixer;
  public final LXModulationEngine modulation;
  public final LXSnapshotEngine snapshots;

  private final Map<String, LXSerializable> parts = new LinkedHashMap<>();
  private long lastFrameNanos = -1;
  private double actualFrameRate;
  private double outputMs;

  public LXEngine(LX lx) {
    super(lx, "Engine");
    this.parts.put("palette", this.palette = new LXPalette(lx));
    this.parts.put("tempo", this.tempo = new Tempo(lx));
    this.parts.put("audio", this.audio = new LXAudioEngine(lx));
    this.parts.put("midi", this.midi = new LXMidiEngine(lx));
    this.parts.put("osc", this.osc = new LXOscEngine(lx));
    this.parts.put("output", this.output = new LXOutput(lx));
    this.parts.put("mixer", this.mixer = new LXMixerEngine(lx));
    this.parts.put("modulation", this.modulation = new LXModulationEngine(lx));
    this.parts.put("snapshots", this.snapshots = new LXSnapshotEngine(lx));
  }

  public double getActualFrameRate() {
    return this.actualFrameRate;
  }

  public int[] getColors() {
    return this.mixer.getColors();
  }

  /** One frame, timed by the wall clock */
  public void run() {
    long now = System.nanoTime();
    double deltaMs = (this.lastFrameNanos < 0) ? 1000 / 60. : (now - this.lastFrameNanos) / 1e6;
    this.lastFrameNanos = now;
    if (deltaMs > 0) {
      this.actualFrameRate = 1000 / deltaMs;
    }
    run(deltaMs);
  }

  public void run(double deltaMs) {
    this.tempo.loop(deltaMs);
    this.modulation.loop(deltaMs);
    this.snapshots.loop(deltaMs);
    this.mixer.loop(deltaMs);
    // The fixtures are sent at the output's own frame rate
    this.outputMs += deltaMs;
    if (this.outputMs >= 1000 / this.output.framesPerSecond.getValue()) {
      this.outputMs = 0;
      this.lx.structure.output(getColors());
    }
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    this.parts.forEach((key, part) -> object.add(key, LXSerializable.Utils.toObject(lx, part)));
  }

  @Override
  public void load(LX lx, JsonObject object) {
    super.load(lx, object);
    this.parts.forEach((key, part) -> part.load(lx, object.has(key) ? object.getAsJsonObject(key) : new JsonObject()));
  }
}
