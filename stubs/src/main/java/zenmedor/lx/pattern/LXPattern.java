// Plain stand-in for the engine.
package zenmedor.lx.pattern;

import zenmedor.lx.*;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.parameter.TriggerParameter;

public abstract class LXPattern extends LXDeviceComponent {

  public final TriggerParameter recall = new TriggerParameter("Recall");

  protected int[] colors = new int[0];

  protected LXPattern(LX lx) {
    super(lx);
    addInternalParameter("recall", this.recall);
    this.recall.addListener(p -> {
      if (this.recall.isOn()) {
        getChannel().goPattern(this);
      }
    });
  }

  public LXChannel getChannel() {
    return (LXChannel) getParent();
  }

  public int[] loop(double deltaMs) {
    if (this.colors.length != this.lx.getModel().size) {
      this.colors = new int[this.lx.getModel().size];
    }
    run(deltaMs);
    return this.colors;
  }

  protected abstract void run(double deltaMs);
}
