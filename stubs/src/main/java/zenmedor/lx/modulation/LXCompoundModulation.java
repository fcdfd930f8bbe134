// Plain stand-in for the engine.
package zenmedor.lx.modulation;

import zenmedor.lx.parameter.*;

/** Adds source x range (of the target's span) to the target */
public class LXCompoundModulation {

  public final LXNormalizedParameter source;
  public final CompoundParameter target;
  public final BoundedParameter range = new BoundedParameter("Range", 1, -1, 1)
    .setDescription("Share of the target's range the source adds");

  public LXCompoundModulation(LXNormalizedParameter source, CompoundParameter target) {
    this.source = source;
    this.target = target;
  }
}
