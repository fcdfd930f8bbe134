// Plain stand-in for the engine.
package zenmedor.lx.snapshot;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.*;

public class LXGlobalSnapshot extends LXSnapshot {

  public final TriggerParameter recall = new TriggerParameter("Recall");
  public final BooleanParameter autoCycleEligible = new BooleanParameter("Auto-Cycle", true);
  public final BooleanParameter hasCustomCycleTime = new BooleanParameter("Custom Cycle Time");
  public final BoundedParameter cycleTimeSecs = new BoundedParameter("Cycle Time", 60, .1, 3600);

  public LXGlobalSnapshot(LX lx) {
    super(lx, "Snapshot");
    addFields();
    this.recall.setDescription("Recall this snapshot").addListener(p -> {
      if (this.recall.isOn()) {
        lx.engine.snapshots.recall(this);
      }
    });
  }
}
