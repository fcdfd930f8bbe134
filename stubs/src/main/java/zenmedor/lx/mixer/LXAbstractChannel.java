// Plain stand-in for the engine.
package zenmedor.lx.mixer;

import zenmedor.lx.*;
import zenmedor.lx.parameter.*;

public abstract class LXAbstractChannel extends LXBus {

  public interface Listener extends LXBus.Listener {
    default void indexChanged(LXAbstractChannel channel) {}
  }

  public final BooleanParameter enabled = new BooleanParameter("On", true);
  public final BooleanParameter cueActive = new BooleanParameter("Cue");
  public final BooleanParameter auxActive = new BooleanParameter("Aux");
  public final CompoundParameter fader = new CompoundParameter("Fader", 1);

  int[] colors = new int[0];

  protected LXAbstractChannel(LX lx, String label) {
    super(lx, label);
    addFields();
  }

  @Override
  public LXComponent setIndex(int index) {
    super.setIndex(index);
    fire(Listener.class, l -> l.indexChanged(this));
    return this;
  }

  abstract void loop(double deltaMs);
}
