// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.snapshot;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.BoundedParameter;
import zenmedor.lx.parameter.TriggerParameter;

/** A snapshot of the snapshot engine, in its auto-cycle when eligible */
public class LXGlobalSnapshot extends LXSnapshot {

  public final TriggerParameter recall = new TriggerParameter("Recall").setDescription("Recall this snapshot");
  public final BooleanParameter autoCycleEligible = new BooleanParameter("Auto-Cycle", true);
  public final BooleanParameter hasCustomCycleTime = new BooleanParameter("Custom Cycle Time");
  public final BoundedParameter cycleTimeSecs = new BoundedParameter("Cycle Time", 60, .1, 3600);

  public LXGlobalSnapshot(LX lx) {
    super(lx, "Snapshot");
    addFields(this);
    this.recall.addListener(p -> {
      if (this.recall.isOn()) {
        lx.engine.snapshots.recall(this);
      }
    });
  }
}
