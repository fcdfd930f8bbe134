// Plain stand-in for the engine.
package zenmedor.lx.mixer;

import java.util.*;
import java.util.function.Consumer;

import com.google.gson.*;

import zenmedor.lx.*;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.parameter.*;
import zenmedor.lx.pattern.GradientPattern;

public class LXMixerEngine extends LXComponent {

  public interface Listener {
    default void channelAdded(LXMixerEngine mixer, LXAbstractChannel channel) {}
    default void channelRemoved(LXMixerEngine mixer, LXAbstractChannel channel) {}
  }

  public final List<LXAbstractChannel> channels = new ArrayList<>();
  public final LXMasterBus masterBus;

  /** Value i is channels[i]; channels.size() is the master bus */
  public final DiscreteParameter focusedChannel = new LXBus.Focus("Focused Channel");
  public final DiscreteParameter focusedChannelAux = new LXBus.Focus("Focused Channel Aux");

  /** A cues the channels that are on, B those that are off; nothing reads aux here */
  public final BooleanParameter cueA = new BooleanParameter("Cue-A");
  public final BooleanParameter cueB = new BooleanParameter("Cue-B");
  public final BooleanParameter auxA = new BooleanParameter("Aux-A");
  public final BooleanParameter auxB = new BooleanParameter("Aux-B");

  private final List<Listener> listeners = new ArrayList<>();
  private int[] colors = new int[0];

  public LXMixerEngine(LX lx) {
    super(lx, "Mixer");
    this.masterBus = new LXMasterBus(lx);
    this.masterBus.setParent(this);
    addFields();
    load(lx, new JsonObject());
  }

  public LXMixerEngine addListener(Listener listener) {
    this.listeners.add(listener);
    return this;
  }

  private LXBus getBus(int index) {
    return (index < this.channels.size()) ? this.channels.get(index) : this.masterBus;
  }

  public LXBus getFocusedChannel() {
    return getBus(this.focusedChannel.getValuei());
  }

  public LXBus getFocusedChannelAux() {
    return getBus(this.focusedChannelAux.getValuei());
  }

  /** Keeps each focus on the same bus */
  private void refocus(DiscreteParameter focus, LXBus bus) {
    int index = (bus == this.masterBus) ? this.channels.size() : this.channels.indexOf(bus);
    ((LXBus.Focus) focus).update(this.channels.size() + 1, (index < 0) ? focus.getValuei() : index);
  }

  private void change(Runnable change, Consumer<Listener> event) {
    LXBus main = getFocusedChannel(), aux = getFocusedChannelAux();
    change.run();
    reindex(this.channels);
    this.listeners.forEach(event);
    refocus(this.focusedChannel, main);
    refocus(this.focusedChannelAux, aux);
  }

  public LXChannel addChannel() {
    LXChannel channel = new LXChannel(this.lx, "Channel-" + (this.channels.size() + 1));
    channel.setParent(this);
    channel.cueActive.addListener(p -> {
      if (channel.cueActive.isOn() && this.lx.preferences.focusChannelOnCue.isOn()) {
        this.focusedChannel.setValue(channel.getIndex());
      }
    });
    change(() -> this.channels.add(channel), l -> l.channelAdded(this, channel));
    return channel;
  }

  public LXMixerEngine removeChannel(LXAbstractChannel channel) {
    change(() -> this.channels.remove(channel), l -> l.channelRemoved(this, channel));
    channel.dispose();
    return this;
  }

  public int[] getColors() {
    return this.colors;
  }

  private boolean isCued(LXAbstractChannel channel) {
    return channel.cueActive.isOn() || (channel.enabled.isOn() ? this.cueA : this.cueB).isOn();
  }

  /** Cued channels are the mix when the cue goes to the output */
  public void loop(double deltaMs) {
    int size = this.lx.getModel().size;
    if (this.colors.length != size) {
      this.colors = new int[size];
    }
    Arrays.fill(this.colors, LXColor.BLACK);
    boolean cue = this.lx.preferences.sendCueToOutput.isOn() && this.channels.stream().anyMatch(this::isCued);
    for (LXAbstractChannel channel : this.channels) {
      if (cue ? isCued(channel) : channel.enabled.isOn()) {
        channel.loop(deltaMs);
        double level = cue ? 1 : channel.fader.getValue();
        for (int i = 0; i < size; ++i) {
          this.colors[i] = LXColor.add(this.colors[i], LXColor.scaleBrightness(channel.colors[i], level));
        }
      }
    }
    if (!cue) {
      this.masterBus.runEffects(deltaMs, this.colors);
    }
    double brightness = this.lx.engine.output.brightness.getValue();
    for (int i = 0; i < size; ++i) {
      this.colors[i] = LXColor.scaleBrightness(this.colors[i], brightness);
    }
  }

  @Override
  public void save(LX lx, JsonObject object) {
    super.save(lx, object);
    object.add("channels", saveAll(lx, this.channels));
    object.add("master", LXSerializable.Utils.toObject(lx, this.masterBus));
  }

  /** Empty: one channel with a pattern */
  @Override
  public void load(LX lx, JsonObject object) {
    new ArrayList<>(this.channels).forEach(this::removeChannel);
    if (object.has("channels")) {
      for (JsonElement channel : object.getAsJsonArray("channels")) {
        addChannel().load(lx, channel.getAsJsonObject());
      }
    } else {
      addChannel().addPattern(new GradientPattern(lx));
    }
    refocus(this.focusedChannel, getBus(0));
    refocus(this.focusedChannelAux, getBus(0));
    this.masterBus.load(lx, object.has("master") ? object.getAsJsonObject("master") : new JsonObject());
    super.load(lx, object);
  }
}
